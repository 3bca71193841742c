package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import g.f.b.Intrinsics;

import ui.view.RankBottomView;

public final class RankTabSelectedListener implements TabLayout.c_2 {
	final RankFragment owner;

	RankTabSelectedListener(RankFragment o) {
		owner = o;
	}

	@Override
	public void a(TabLayout.f_2 tab) {
	}

	@Override
	public void b(TabLayout.f_2 tab) {
		ViewPager2 pager = (ViewPager2) owner.getCachedView(R.id.rank_vp);
		Intrinsics.a(pager, "rank_vp");
		if (tab == null) {
			Intrinsics.b();
			throw null;
		}
		// Moves the pager with its default animation, then shows this tab's hide info in the
		// bottom bar.
		pager.setCurrentItem(tab.c());
		RankBottomView bottom = (RankBottomView) owner.getCachedView(R.id.rank_bottom);
		RankListFragment item = RankFragment.getRankItemAt(owner, tab.c());
		// When no fragment exists at that index, the bottom bar gets null.
		bottom.setRankInfo(item != null ? item.buildHideInfo() : null);

	}

	@Override
	public void c(TabLayout.f_2 tab) {
	}
}
