/*
 * Completes a follow request sent by RoomPanel.followAnchor. On success it raises the local follow
 * count in both user stores, tells the room socket and the EventBus subscribers about the new
 * follow, and shows a toast. Failures and errors go to MessageToaster.
 */
package room;

import app.http.ApiClient;
import app.http.MessageToaster;

import event.RoomSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import socket.MainSocketCenter;

import store.MyInfo;
import store.RoomConfig;
import store.UserPreUtils;

import ui.util.ToastUtils;

import app.storage.UserInfoStore;

class FollowCallback implements ApiClient.ApiCallback {
	final RoomPanel owner;
	FollowCallback(RoomPanel panel) {
		owner = panel;
	}

	@Override
	public void onFailure(String code, String msg) {
		MessageToaster.showToast(this, code, msg);
	}

	@Override
	public void onError(Throwable e) {
		MessageToaster.handleError(this, e);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The stored follow count is a decimal string, so it is parsed, increased and written back
		// as a string; for example "7" becomes "8".
		int count = Integer.parseInt(MyInfo.get().getFollow());
		count += 1;
		MyInfo.get().setFollow(String.valueOf(count));
		// The same new count goes into the persisted user info so both copies stay equal.
		UserInfoStore.getUserInfo().setFollow(String.valueOf(count));
		MainSocketCenter.get().sendAttentionNocation(UserPreUtils.getMyId(), RoomConfig.anchorId);
		// Puts a line into the room chat made from the current user's nickname and a fixed text.
		EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.SEND_MSG_BY_OTHER_WAY, 1, MyInfo.get().nickName + "\t\u5173\u6ce8\u4e86\u4e3b\u64ad"));
		// Asks subscribers to reload the attention list, marking the anchor as followed.
		EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST, RoomConfig.anchorId, true));
		ToastUtils.show("\u5173\u6ce8\u6210\u529f");
	}
}
