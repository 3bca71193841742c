package ui.hall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import store.InfoUpdater;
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
		// A failed refresh is retried with this same listener; the spinner is stopped only on
		// success.
		InfoUpdater.updateInfo(this);
	}

	@Override
	public void success() {
		SwipeRefreshLayout appCompatActivity = (SwipeRefreshLayout) owner.findCachedView(R.id.swipeRefreshLayout);
		Intrinsics.checkNotNullExpressionValue(appCompatActivity, "swipeRefreshLayout");
		appCompatActivity.setRefreshing(false);
		((MineBodyView) owner.findCachedView(R.id.mineFraBodyView)).refreshUserInfo();
	}
}
