/*
 * Rank tab listener that moves the pager to the selected tab and updates the bottom bar for that
 * tab. The bar gets that tab's fragment's buildHideInfo result, or null when findRankItem returns
 * no fragment for the position.
 */
package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import ui.view.RankBottomView;

public final class RankTabSelectedListener implements TabLayout.OnTabSelectedListener {
	final RankFragment owner;

	RankTabSelectedListener(RankFragment o) {
		owner = o;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		ViewPager2 pager = (ViewPager2) owner.requireView().findViewById(R.id.rank_vp);
		Intrinsics.checkNotNullExpressionValue(pager, "rank_vp");
		if (tab == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		// The one-argument setCurrentItem scrolls smoothly to the page.
		pager.setCurrentItem(tab.getPosition());
		RankBottomView bottom = (RankBottomView) owner.requireView().findViewById(R.id.rank_bottom);
		RankListFragment item = owner.findRankItem(tab.getPosition());
		bottom.setRankInfo(item != null ? item.buildHideInfo() : null);

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}
}
