package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import g.f.b.Intrinsics;

public final class HallTabSelectedListener implements TabLayout.c_2 {
    final HallFragment hall;

    HallTabSelectedListener(HallFragment child) {
        hall = child;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // The selected tab grows to 21; the other callback shrinks the tab it leaves back to 16.
        HallFragment.applyTabTextSize(hall, tab, 21f);
        ViewPager2 vp = (ViewPager2) hall._$_findCachedViewById(R.id.hall_vp);
        // A null tab never reaches the pager; this branch throws.
        if (tab == null) {
            Intrinsics.b();
            throw null;
        }
        vp.setCurrentItem(tab.c(), true);
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        HallFragment.applyTabTextSize(hall, tab, 16f);
    }
}
