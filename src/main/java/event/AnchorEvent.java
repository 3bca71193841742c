/*
 * An event whose result is always set to 0, with action and data passed unchanged to BaseEvent.
 */
package event;

public class AnchorEvent extends BaseEvent {

    public AnchorEvent(int action, Object... data) {
        super(action, 0, data);
    }
}
