package event;

/**
 * Requests to the room's widget layer: 1 toast (objects[0] true for a string resource id in
 * objects[1], false for text), 2 quick recharge. Result is always 0.
 */
public class RoomLayerEvent extends BaseEvent {
    public RoomLayerEvent(int action, Object... data) {
        super(action, 0, data);
    }
}
