/*
 * Result handler for a MyInfo update that is bound directly to the mine fragment. onfail and
 * success both stop the refresh spinner when the layout is still found. success then asks the body
 * view, if one is found, to reload the user's info.
 */
package ui.hall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import store.MyInfo;

import ui.view.MineBodyView;

/**
 * 更新个人信息回调方法
 */
public final class MineRefreshInfoListener implements MyInfo.MyInfoUpdate {

	final MineFragment owner;

	MineRefreshInfoListener(MineFragment o) {
		owner = o;
	}

	@Override
	public void onfail() {
		// A failed refresh stops the spinner so the user can pull to refresh again.
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner.findCachedView(R.id.swipeRefreshLayout);
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void success() {
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner.findCachedView(R.id.swipeRefreshLayout);
		// With no refresh layout found, the method returns early and the body view is not
		// refreshed either.
		if (swipeRefreshLayout == null) {
			return;
		}
		Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
		swipeRefreshLayout.setRefreshing(false);
		MineBodyView bodyView = (MineBodyView) owner.findCachedView(R.id.mineFraBodyView);
		if (bodyView != null) {
			bodyView.refreshUserInfo();
		}
	}
}
