/*
 * Rank tab listener that jumps the pager straight to the selected tab's page without smooth
 * scrolling; reselect and unselect do nothing.
 */
package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

public final class RankTabPageListener implements TabLayout.OnTabSelectedListener {
	final RankFragment owner;

	RankTabPageListener(RankFragment o) {
		owner = o;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// requireView throws if the fragment has no view at this point.
		ViewPager2 pager = (ViewPager2) owner.requireView().findViewById(R.id.rank_vp);
		if (tab == null) {
			Intrinsics.throwNpe();
			throw null;
		} else {
			pager.setCurrentItem(tab.getPosition(), false);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}
}
