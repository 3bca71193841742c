/*
 * Hall tab listener that sets the selected tab's text size to 21 and the unselected tab's to 16,
 * and scrolls the pager to the selected tab's position with animation.
 */
package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

public final class HallTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final HallFragment hall;

    HallTabSelectedListener(HallFragment child) {
        hall = child;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        hall.setTabTextSize(tab, 21f);
        ViewPager2 vp = (ViewPager2) hall.findCachedView(R.id.hall_vp);
        // A null tab throws here, after setTabTextSize has already been called with it.
        if (tab == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        vp.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        hall.setTabTextSize(tab, 16f);
    }
}
