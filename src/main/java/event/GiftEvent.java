/*
 * Gift-related events with action codes between 4096 and 4113. Each instance starts with result
 * EVENT_FAIL, so a handler sees failure unless result is changed after construction.
 */
package event;

public class GiftEvent extends BaseEvent {

    public static final int ACTION_SEND_BAG_SUCCESS = 4103;
    public static final int ACTION_SEND_GIFT_SUCCESS = 4096;
    public static final int ACTION_SEND_GIFT_LEFT = 4097;
    public static final int ACTION_DISPLAY_BULLET = 4100;
    public static final int ACTION_DISPLAY_LUXURIOUS = 4099;
    public static final int ACTION_DISPLAY_MULTIROOM_GIFT_SHOW = 4101;
    public static final int ACTION_DISPLAY_GIFT_DRAW = 4102;
    public static final int ACTION_DISPLAY_LUCKY_MESSAGE = 4098;

    public static final int ACTION_DISPLAY_GIFT_DIALOG = 4105;
    public static final int ACTION_DISPLAY_TOP_RUN = 4104;
    public static final int ACTION_DISPLAY_USER_EFFECT = 4112;
    public static final int ACTION_DISPLAY_AVATOR_STAR = 4113;


    /**
     * Action codes are unique only within this class: 4096 is also
     * RoomSocketEvent.ACTION_ADD_MESSAGE, so a handler needs the event type as well as the action.
     */
    public GiftEvent(int action, Object... objects) {
        super(action, EVENT_FAIL, objects);
    }
}
