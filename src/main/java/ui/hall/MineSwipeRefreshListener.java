/*
 * Pull-to-refresh handler for the mine fragment that asks MyInfo to update the user's info,
 * reporting back through MineRefreshInfoCallback.
 */
package ui.hall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import store.MyInfo;

/**
 * 刷新
 */
final class MineSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final MineFragment owner;

	MineSwipeRefreshListener(MineFragment o) {
		owner = o;
	}

	@Override
	public final void onRefresh() {
		MyInfo.get().updateMyInfo(new MineRefreshInfoCallback(this));
	}
}
