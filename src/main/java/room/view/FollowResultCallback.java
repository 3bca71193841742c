/*
 * Handles the server reply to a follow request made from the user-info dialog. On success it adds
 * one to the locally stored follow count and announces the follow, but only when the dialog's user
 * is the room's anchor. It then posts an attention-list refresh event, shows a confirmation toast
 * and switches the dialog's follow button on. Failures and errors go to MessageToaster.
 */
package room.view;

import event.RoomSocketEvent;

import app.http.ApiClient;
import app.http.MessageToaster;
import app.storage.UserInfoStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import socket.MainSocketCenter;

import store.MyInfo;
import store.RoomConfig;
import store.UserPreUtils;

import ui.util.ToastUtils;

class FollowResultCallback implements ApiClient.ApiCallback {
    final RoomActionHandler owner;
    /**
     * Sent unchanged in the refresh event; RoomActionHandler passes the followed user's id here.
     */
    final int position;

    FollowResultCallback(RoomActionHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFailure(String msg, String code) {
        MessageToaster.showToast(this, msg, code);
    }

    @Override
    public void onError(Throwable error) {
        MessageToaster.handleError(this, error);
    }

    @Override
    public void onSuccess(JSONObject jo) {
        // Compares the dialog's user (owner.userId) with the anchor, so the count change and the
        // room notice happen only when the anchor is followed.
        if (owner.userId == RoomConfig.anchorId) {
            // The count is stored as a string, so "12" becomes 13 and is written back to both
            // stores; parseInt throws NumberFormatException if the stored text is not a whole
            // number.
            int follow = Integer.parseInt(MyInfo.get().getFollow());
            follow = follow + 1;
            MyInfo.get().setFollow(String.valueOf(follow));//自己关注主播时
            UserInfoStore.getUserInfo().setFollow(follow + "");
            // Notifies over the socket, then posts a chat message starting with the user's
            // nickname so the room sees the follow.
            MainSocketCenter.get().sendAttentionNocation(UserPreUtils.getMyId(), owner.userId);
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.SEND_MSG_BY_OTHER_WAY, 1,
                    MyInfo.get().nickName + "\t\u5173\u6ce8\u4e86\u4e3b\u64ad"));
        }
        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST, position, true));
        ToastUtils.showText("\u5173\u6ce8\u6210\u529f");
        // menuDialog is null when the helper was built with userId -1.
        if (owner.helper.menuDialog != null) {
            owner.helper.menuDialog.setConcerned(true);
        }
    }
}
