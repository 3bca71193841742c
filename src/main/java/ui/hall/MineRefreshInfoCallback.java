/*
 * Result handler for a pull-to-refresh of the user's own info. Both outcomes stop the spinner, and
 * success also refreshes the profile body view. Views are looked up on the mine fragment reached
 * through the swipe listener, and nothing happens if the refresh layout is not found.
 */
package ui.hall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import store.MyInfo;

import ui.view.MineBodyView;

final class MineRefreshInfoCallback implements MyInfo.MyInfoUpdate {

	final MineSwipeRefreshListener owner;

	MineRefreshInfoCallback(MineSwipeRefreshListener refresh) {
		owner = refresh;
	}

	@Override
	public void onfail() {
		// A failed refresh stops the spinner; the user may pull again to retry.
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) owner.owner.findCachedView(R.id.swipeRefreshLayout);
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public final void success() {
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) owner.owner.findCachedView(R.id.swipeRefreshLayout);
		if (refreshLayout == null) {
			return;
		}
		Intrinsics.checkNotNullExpressionValue(refreshLayout, "swipeRefreshLayout");
		refreshLayout.setRefreshing(false);
		((MineBodyView) owner.owner.findCachedView(R.id.mineFraBodyView)).refreshUserInfo();
	}
}
