/*
 * Turns the hall tab list into TabLayout tabs and matching page fragments, one fragment per tab in
 * the same order, then asks the hall fragment to set up its pager. Each tab's act chooses its page
 * type: follow, hot, nearby, or a plain anchor list for anything else, including a null act.
 */
package ui.hall;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import entity.HallTabInfo;

import java.util.List;

final class TabObserver<T> implements Observer<List<HallTabInfo>> {
    final HallFragment fragment;

    TabObserver(HallFragment hallFragment) {
        this.fragment = hallFragment;
    }

    @Override
    public final void onChanged(List<HallTabInfo> list) {
        if (list != null) {
            int i = 0;
            for (HallTabInfo tab : list) {
                // The span count passed to each page is the tab's List value plus one, so a List
                // of 1 gives 2.
                int i2 = tab.List + 1;
                TabLayout.Tab newTab = ((TabLayout) this.fragment.findCachedView(R.id.hall_tab)).newTab();
                newTab.setCustomView((int) R.layout.view_hall_tab);
                newTab.setText((CharSequence) tab.title);
                // Every tab is tagged true except a follow tab, which is tagged false again below.
                newTab.setTag((Object) true);
                ((TabLayout) this.fragment.findCachedView(R.id.hall_tab)).addTab(newTab);
                String str = tab.act;
                // 按 act 选择对应的页面，未匹配时使用普通主播列表
                boolean added = false;
                if (str != null) {
                    int hashCode = str.hashCode();
                    // The hash checks only narrow the choice and equals decides, so a string with
                    // the same hash still falls through to the plain list.
                    if (hashCode != -583814294) {
                        if (hashCode != -488299328) {
                            if (hashCode == 71561822 && str.equals("ListpageFollow")) {
                                newTab.setTag((Object) false);
                                this.fragment.getFragments().add(FollowListFragment.Companion.newInstance(tab.act, i2));
                                added = true;
                            }
                        } else if (str.equals("ListpageHot")) {
                            // The hot tab's index becomes the current page; with several hot tabs,
                            // the last one wins.
                            this.fragment.setCurrentPage(i);
                            this.fragment.getFragments().add(AnchorListFragment.Companion.newInstance(tab.act, i2, true));
                            added = true;
                        }
                    } else if (str.equals("getlivenearzhubo")) {
                        this.fragment.getFragments().add(NearbyAnchorFragment.companion.newInstance(tab.act, i2));
                        added = true;
                    }
                }
                if (!added) {
                    this.fragment.getFragments().add(AnchorListFragment.Companion.newInstance(tab.act, i2, false));
                }
                i++;
            }
            // Runs once after all tabs and fragments are added. A null list skips both, so nothing
            // is set up.
            this.fragment.setupPager();
        }
    }
}
