/*
 * Passes each constructor straight to BaseEvent, giving RoomSocketEvent and LoginEvent one shared
 * parent type.
 */
package event;

public class MainEvent extends BaseEvent {
    public MainEvent(int action) {
        super(action);
    }

    public MainEvent(int action, int result) {
        super(action, result);
    }

    public MainEvent(int action, int result, Object... data) {
        super(action, result, data);
    }
}
