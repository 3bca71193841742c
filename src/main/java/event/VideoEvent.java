/*
 * An event with one action code, SHOW_SET_DIALOG, always built with result 0.
 */
package event;

public class VideoEvent extends BaseEvent {
    public static final int SHOW_SET_DIALOG = 1537;
    public VideoEvent(int action, Object... data) {
        super(action, 0, data);
    }
}
