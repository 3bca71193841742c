package entity;

/**
 * A bare {code, msg} reply; code "1" is a success.
 */
public class IntResponseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
