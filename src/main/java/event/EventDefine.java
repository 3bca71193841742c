/*
 * Constants only: result codes with the same values as BaseEvent's, room message codes in the
 * 100s, and four change-room source codes numbered 1 to 4.
 */
package event;

public interface EventDefine {

    int EVENT_SUCCESS = 1;
    int EVENT_FAIL = -1;

    int WM_ENTER_ROOM_SUCCESS = 100;
    int WM_ENTER_ROOM_FAIL = 101;
    int WM_CHANGE_ROOM = 102;
    int WM_INIT_OUTPUT_CTRL = 103;
    int WM_ANCHORS_UPDATE = 104;
    int INTIMACY_UPDATE = 105;

    int WM_ANCHOR_END_LIVE = 104;

    int CHANGE_ANCHOR_IN_FAMILY = 1;
    int CHANGE_ROOM_IN_LIST = 2;
    int CHANGE_ROOM_WITH_COMMEND = 3;
    int CHANGE_ROOM_FROM_FLOAT = 4;
}
