/*
 * Base for events carrying an action code, an int result and optional int and object payloads.
 * Subclasses choose which constructor fixes the result. All fields are public, and unset ones stay
 * 0 or null.
 */
package event;

public class BaseEvent {
    public static final int EVENT_SUCCESS = 1;
    public static final int EVENT_FAIL = -1;
    public static final int ACTION_SEND = 100;
    public int[] args;
    public Object[] objects;
    public int result;
    public int action;

    public BaseEvent() {

    }

    public BaseEvent(int action) {
        this.action = action;
    }

    public BaseEvent(int action, int result) {
        this.action = action;
        this.result = result;
    }

    /**
     * The varargs array is stored by reference, not copied. A call with no data stores an empty
     * array, not null.
     */
    public BaseEvent(int action, int result, Object... data) {
        this.action = action;
        this.result = result;
        this.objects = data;
    }

    public void setArgs(int... args) {
        this.args = args;
    }

    public void setObjects(Object... objects) {
        this.objects = objects;
    }
}
