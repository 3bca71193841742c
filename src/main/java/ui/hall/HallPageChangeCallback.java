package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import g.f.b.Intrinsics;

import ui.util.ViewUtils;

public final class HallPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    final HallPageCallbackFactory owner;

    HallPageChangeCallback(HallPageCallbackFactory p) {
        owner = p;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        TabLayout.f_2 tab = ((TabLayout) owner.hall._$_findCachedViewById(R.id.hall_tab)).a(position);
        if (tab == null) {
            Intrinsics.b();
            throw null;
        }
        // Only a Boolean tag decides banner visibility; any other tag, or none, leaves the banner
        // as it is.
        Object tag = tab.e();
        Boolean visible = tag instanceof Boolean ? (Boolean) tag : null;
        if (visible != null) {
            ViewUtils.setVisible(HallFragment.getBanner(owner.hall), visible);
        }
        tab.i();
        // Coming back to the first page expands the app bar again so the header shows.
        if (position <= 0) {
            ((AppBarLayout) owner.hall._$_findCachedViewById(R.id.appbar)).setExpanded(true);
        }
    }
}
