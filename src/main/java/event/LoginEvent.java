/*
 * A MainEvent with extra public fields errorReason and errorReasonStringIds, which no constructor
 * sets, plus four login-kind codes from 0 to 3.
 */
package event;

public class LoginEvent extends MainEvent {
    public static final int LOGIN_USERNAME = 0;
    public static final int LOGIN_QQ = 1;
    public static final int LOGIN_WEIBO = 2;
    public static final int LOGIN_WECHAT = 3;

    public int errorReasonStringIds;
    public String errorReason;

    /**
     * Leaves result at 0 and objects null.
     */
    public LoginEvent(int action) {
        super(action);
    }

    public LoginEvent(int action, int result, Object... data) {
        super(action, result, data);
    }
}
