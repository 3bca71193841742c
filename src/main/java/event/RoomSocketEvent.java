/*
 * Action codes for room socket events, plus two constructors. An event built with data always gets
 * result 0. Most WM_ codes are offsets from WM_USER.
 */
package event;

public class RoomSocketEvent extends MainEvent {
    /**
     * SEND_MSG_BY_OTHER_WAY works out to 256 + 99 = 355, and ACTION_REFRESH_ATTENTION_LIST to 256
     * + 22 = 278.
     */
    public static final int BASE_ACTION_ID = 256;
    public static final int SEND_MSG_BY_OTHER_WAY = BASE_ACTION_ID + 99;
    public static final int ACTION_REFRESH_ATTENTION_LIST = BASE_ACTION_ID + 22;
    public static final int ACTION_ADD_MESSAGE = 4096;

    public static final int STOP_TEXT_TALK = 1288;
    public static final int SEND_MOB_ENDTERROOM_MSG = 1287;
    public static final int WM_ADD_MULTIROOM_GIFT_SHOW = 1284;
    public static final int WM_ROOM_ATTENTION_TIP = 1276;

    /**
     * Offset base for the WM_ codes below: WM_DISPLAY_MESSAGE is 0x0400 + 0x66 = 1024 + 102 =
     * 1126, and GUARD_USERS is 1024 + 0x263 = 1635.
     */
    public static final int WM_USER = 0x0400;
    public static final int ACTION_SEND_CHAT = 0x4000;
    public static final int ACTION_SEND_WORLD_GIFT = 0x4001;
    public static final int ACTION_SEND_BIG_GIFT = 0x4002;
    public static final int WM_ADD_HIDDEN_USER = WM_USER + 0x00000114;
    public static final int WM_BLOCK_TEXTTALK = WM_USER + 0x00000064;
    public static final int WM_DISPLAY_PRIVATE_MESSAGE = WM_USER + 0x00000065;
    public static final int WM_DISPLAY_MESSAGE = WM_USER + 0x00000066;
    public static final int WM_REFRESH_MULTI_ROOM_USER_INFO = WM_USER + 0x00000067;
    public static final int WM_ADD_USER = WM_USER + 0x0000006a;
    public static final int WM_USER_LEAVE_ROOM = WM_USER + 0x0000006b;
    /**
     * Resolves to 1024 + 110 = 1134, not the 100 of EventDefine.WM_ENTER_ROOM_SUCCESS, so the two
     * constants cannot stand in for each other.
     */
    public static final int WM_ENTER_ROOM_SUCCESS = WM_USER + 0x0000006e;
    public static final int WM_TEMP_POST = WM_USER + 0x0000007e;

    public static final int WM_ROBOT_MESSAGE = WM_USER + 0x0000009c;

    public static final int WM_DISPLAY_SYSINFO_MESSGAE = WM_USER + 0x00000131;

    public static final int GUARD_USERS = WM_USER + 0x00000263;



    /**
     * Java picks this constructor over the varargs one for a single argument. It leaves result at
     * 0 and objects null, whereas the varargs form stores an empty array when given no data.
     */
    public RoomSocketEvent(int action) {
        super(action);
    }

    public RoomSocketEvent(int action, Object... data) {
        super(action, 0, data);
    }
}
