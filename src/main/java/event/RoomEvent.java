package event;

/**
 * Room state for RoomActivity: 100 entered, 101 enter failed (objects[0] the message), 102 switch
 * anchor (type, userId, AnchorInfo or null), 103 current anchor listed on mic, 104 live ended.
 * Result is always 0; with no data, objects is an empty array.
 */
public class RoomEvent extends BaseEvent {
    public RoomEvent(int action, Object... data) {
        super(action, 0, data);
    }
}
