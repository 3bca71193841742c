/*
 * Base class for room components that react to room socket events. The constructor registers the
 * instance with the default EventBus, and onMessageEvent unpacks each RoomSocketEvent's objects
 * array by action and calls the matching hook. Every hook here is an empty no-op, so subclasses
 * override only the ones they need. Because the subscription is sticky, the latest sticky event is
 * delivered at registration, and all events arrive on the main thread. unregisterEvents stops
 * delivery and then runs onRelease for subclass cleanup.
 */
package room;

import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import entity.ChatFont;
import entity.ChatMessageBean;
import entity.UserDetailInfo;

import event.RoomSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import socket.TempMSG;

public abstract class RoomEventHandler {

    FragmentActivity activity;
    ViewGroup container;
    FragmentManager fragmentManager;

    /**
     * Time of the last accepted canTrigger call, in epoch milliseconds; it starts at 0, so the
     * first call passes.
     */
    protected long lastClickTime;

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    String tag;

    public RoomEventHandler(FragmentActivity activity, ViewGroup container, FragmentManager fragmentManager){
        this.activity = activity;
        this.container = container;
        this.fragmentManager = fragmentManager;
        this.tag = getClass().getSimpleName();

        // The isRegistered check keeps EventBus from throwing when the same instance is registered
        // a second time.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    protected void onMultiRoomGiftShow(int channel, int value, String text) {

    }

    protected void onMobileEnterRoomMessage(int channel, int value, String text) {

    }

    protected void onHiddenUserEnter(int channel, int value, int extra) {

    }

    protected void onUserLeave(int channel, int value, UserDetailInfo po) {

    }


    protected void onUserInfoUpdated(int time, int action, UserDetailInfo info) {

    }

    protected void onPrivateMessage(int type, int value, ChatFont po) {

    }

    protected void onPublicMessage(int type, int value, ChatFont po) {

    }

    protected void onAttentionTip(int fromUserId, int toUserId) {

    }

    protected void onAttentionChanged(int userId, boolean followed) {

    }

    protected void onStopTextTalkResult(int userId, int result){

    }

    protected void onComplexMessage(String content, int[] userIds, String[] names, int[] userLevels, int[] anchorLevels, int type){

    }

    protected void onTextReceived(String text){

    }

    protected void onChatMessage(ChatMessageBean bean){

    }

    protected void onNoticeReceived(String msg, boolean isFansMedal){

    }

    protected void onUserAdded(UserDetailInfo info, boolean flag){

    }

    /**
     * Throttles repeated actions to one per 500 ms. After an accepted call at 1000, a call at 1300
     * is refused and leaves lastClickTime at 1000, while a call at 1600 is accepted and moves it
     * to 1600. Calls exactly 500 ms apart are refused because the test is strictly greater.
     */
    protected boolean canTrigger() {
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    protected void onBroadcast(String msg){

    }

    public void onRelease(){
    }

    protected void onEnterRoomSuccess() {
    }

    protected void onGuardUsersChanged() {
    }

    /**
     * Unregistering happens before onRelease, so no further events reach the hooks while subclass
     * cleanup runs.
     */
    public void unregisterEvents(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        this.onRelease();
    }

    @Subscribe(sticky = true, threadMode= ThreadMode.MAIN)
    public void onMessageEvent(RoomSocketEvent liveEvent) {

        // GUARD_USERS is tested apart from the switch, so its hook runs before and independently
        // of the action dispatch below.
        if(liveEvent.action == RoomSocketEvent.GUARD_USERS){
            onGuardUsersChanged();
        }

        // Each case relies on a fixed layout of liveEvent.objects for its action. A missing index
        // or a value of another type ends in an ArrayIndexOutOfBoundsException or a
        // ClassCastException.
        switch (liveEvent.action) {
            case RoomSocketEvent.WM_ENTER_ROOM_SUCCESS:
                onEnterRoomSuccess();
                break;
            case RoomSocketEvent.WM_ADD_USER:
                onUserAdded((UserDetailInfo) liveEvent.objects[0],false);
                break;
            case RoomSocketEvent.WM_TEMP_POST:
                // The broadcast text gets a prefix before it reaches onBroadcast.
                onBroadcast("广播:"+((TempMSG) liveEvent.objects[0]).m_sMessage);
                break;
            case RoomSocketEvent.WM_DISPLAY_SYSINFO_MESSGAE:
                // System info notices are always passed with the fans-medal flag set.
                onNoticeReceived((String) liveEvent.objects[0],true);
                break;
            case RoomSocketEvent.STOP_TEXT_TALK:
                onStopTextTalkResult((Integer) liveEvent.objects[0], (Integer) liveEvent.objects[1]);
                break;
            case RoomSocketEvent.ACTION_ADD_MESSAGE:
                ChatMessageBean bean = (ChatMessageBean) liveEvent.objects[0];
                onChatMessage(bean);
                break;
            case RoomSocketEvent.WM_DISPLAY_PRIVATE_MESSAGE:
                onPrivateMessage((int) liveEvent.objects[0], (int) liveEvent.objects[1], (ChatFont) liveEvent.objects[2]);
                break;
            case RoomSocketEvent.WM_DISPLAY_MESSAGE:
                onPublicMessage((int) liveEvent.objects[0], (int) liveEvent.objects[1], (ChatFont) liveEvent.objects[2]);
                break;
            case RoomSocketEvent.WM_BLOCK_TEXTTALK:
                // The blocked-text notice shows objects[2] directly as a toast, without going
                // through a hook.
                Toast.makeText(activity, liveEvent.objects[2].toString(), Toast.LENGTH_SHORT).show();
                break;
            // Robot messages are accepted and ignored.
            case RoomSocketEvent.WM_ROBOT_MESSAGE:
                break;
            case RoomSocketEvent.WM_ADD_HIDDEN_USER:
                onHiddenUserEnter((int) liveEvent.objects[0], (int) liveEvent.objects[1], (int) liveEvent.objects[2]);
                break;
            case RoomSocketEvent.WM_ADD_MULTIROOM_GIFT_SHOW:
                onMultiRoomGiftShow((Integer) liveEvent.objects[0], (Integer) liveEvent.objects[1], (String) liveEvent.objects[2]);
                break;
            case RoomSocketEvent.SEND_MOB_ENDTERROOM_MSG:
                onMobileEnterRoomMessage((Integer) liveEvent.objects[0], (Integer) liveEvent.objects[1], (String) liveEvent.objects[2]);
                break;
            case RoomSocketEvent.SEND_MSG_BY_OTHER_WAY:
                // objects[0] selects the payload form. Value 1 carries a single text in
                // objects[1]. Value 2 carries content plus parallel arrays of user ids, names,
                // user levels and anchor levels, always tagged as public chat. Other values are
                // left unhandled.
                switch ((int) liveEvent.objects[0]) {
                    case 1:
                        onTextReceived((String) liveEvent.objects[1]);
                        break;
                    case 2:
                        onComplexMessage(
                                (String) liveEvent.objects[1],
                                (int[]) liveEvent.objects[2],
                                (String[]) liveEvent.objects[3],
                                (int[]) liveEvent.objects[4],
                                (int[]) liveEvent.objects[5],
                                ChatMessageBean.TYPE_PUBLIC_CHAT_MSG);
                        break;
                }
                break;
            case RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST:
                onAttentionChanged((Integer)liveEvent.objects[0], (Boolean) liveEvent.objects[1]);
                break;
            case RoomSocketEvent.WM_ROOM_ATTENTION_TIP:
                onAttentionTip((Integer)liveEvent.objects[0], (Integer)liveEvent.objects[1]);
                break;
            case RoomSocketEvent.WM_REFRESH_MULTI_ROOM_USER_INFO:
                onUserInfoUpdated((int)liveEvent.objects[0], (int)liveEvent.objects[1], (UserDetailInfo)liveEvent.objects[2]);
                break;
            case RoomSocketEvent.WM_USER_LEAVE_ROOM:
                onUserLeave((int)liveEvent.objects[0], (int)liveEvent.objects[1], (UserDetailInfo)liveEvent.objects[2]);
                break;
        }
    }
}
