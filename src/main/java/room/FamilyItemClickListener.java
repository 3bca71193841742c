/*
 * Click handler for the audience strip in RoomPanel; RoomPanel.initUserList installs it on the
 * adapter. A tapped item opens the user menu for the UserDetailInfo stored as the item view's tag.
 */
package room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import entity.UserDetailInfo;

import room.view.RoomMenuHelper;

import ui.adapter.UserDetailAdapter;

import util.ClickUtils;

class FamilyItemClickListener implements UserDetailAdapter.OnUserItemListener {
	final RoomPanel owner;
	FamilyItemClickListener(RoomPanel panel) {
		owner = panel;
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Taps on the shared user list less than 1000 ms apart are dropped, so a double tap opens
		// only one menu.
		if(ClickUtils.isFastClick(owner.userList, 1000L)) {
			return;
		}
		// Items whose view has no tag carry no user and are ignored.
		if(view.getTag() != null) {
			UserDetailInfo user = (UserDetailInfo)view.getTag();
			new RoomMenuHelper(owner.activity, user.getUserid());
		}
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		return false;
	}
}
