package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import g.f.b.Intrinsics;

public final class RankTabPageListener implements TabLayout.c_2 {
	final RankFragment owner;

	RankTabPageListener(RankFragment o) {
		owner = o;
	}

	@Override
	public void a(TabLayout.f_2 tab) {
	}

	@Override
	public void b(TabLayout.f_2 tab) {
		ViewPager2 pager = (ViewPager2) owner.getCachedView(R.id.rank_vp);
		if (tab == null) {
			Intrinsics.b();
			throw null;
		} else {
			// Jumps without animation, and unlike the other rank listener it leaves the bottom bar
			// untouched.
			pager.setCurrentItem(tab.c(), false);
		}
	}

	@Override
	public void c(TabLayout.f_2 tab) {
	}
}
