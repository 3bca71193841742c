/*
 * Keeps the hall screen in step when the pager selects a page. It selects the matching tab, shows
 * or hides the banner according to that tab's tag, and expands the app bar when the first page is
 * selected.
 */
package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import ui.util.ViewUtils;

public final class HallPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    final HallPageCallbackFactory owner;

    HallPageChangeCallback(HallPageCallbackFactory p) {
        owner = p;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        TabLayout.Tab tab = ((TabLayout) owner.hall.findCachedView(R.id.hall_tab)).getTabAt(position);
        if (tab == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Object tag = tab.getTag();
        // Only a Boolean tag changes the banner's visibility; a tab with no tag, or a tag of
        // another type, leaves the banner as it is.
        Boolean visible = tag instanceof Boolean ? (Boolean) tag : null;
        if (visible != null) {
            ViewUtils.setVisible(owner.hall.findCachedView(R.id.banner), visible);
        }
        tab.select();
        if (position <= 0) {
            ((AppBarLayout) owner.hall.findCachedView(R.id.appbar)).setExpanded(true);
        }
    }
}
