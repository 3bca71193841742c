package ui.hall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import store.InfoUpdater;
import store.MyInfo;

import ui.view.MineBodyView;

final class MineRefreshInfoCallback implements MyInfo.MyInfoUpdate {

	final MineSwipeRefreshListener owner;

	MineRefreshInfoCallback(MineSwipeRefreshListener refresh) {
		owner = refresh;
	}

	@Override
	public void onfail() {
		// A failed refresh is retried with this same callback; the spinner is stopped only on
		// success.
		InfoUpdater.updateInfo(this);
	}

	@Override
	public final void success() {
		SwipeRefreshLayout appCompatActivity = (SwipeRefreshLayout) owner.owner.findCachedView(R.id.swipeRefreshLayout);
		Intrinsics.checkNotNullExpressionValue(appCompatActivity, "swipeRefreshLayout");
		appCompatActivity.setRefreshing(false);
		((MineBodyView) owner.owner.findCachedView(R.id.mineFraBodyView)).refreshUserInfo();
	}
}
