/*
 * Handler.Callback that shows or hides RoomPanel's follow button from the follow state that
 * RoomPanel.queryFollowState delivers 500 ms after its reply arrives.
 */
package room;

import android.os.Handler;
import android.os.Message;

import entity.UserDetailResponseBean;

import ui.util.ViewUtils;

class FriendStatusHandler implements Handler.Callback {
	final RoomPanel owner;
	FriendStatusHandler(RoomPanel panel) {
		owner = panel;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The button may not be set yet; the message is then dropped.
		if(owner.followButton == null) {
			return false;
		}
		// msg.obj is the parsed user-detail reply that queryFollowState attaches.
		UserDetailResponseBean info = (UserDetailResponseBean)msg.obj;
		// The follow button is shown only while the reply says the anchor is not yet a friend
		// (value 0 or less).
		ViewUtils.setVisible(owner.followButton, info.getData().getIsMyFriend() <= 0);
		return false;
	}
}
