/*
 * Switches the rank screen between period rankings and week-star gift rankings when a top tab is
 * selected. The first three tabs carry a start value in their tag and use the default pages with
 * the sub tabs enabled. The gift tab disables the sub tabs and shows week-star pages, fetching
 * them on first use.
 */
package ui.hall

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.huankuai.live.R
import ui.util.setViewEnabled

class TopTabSelectListener(private val fragment: RankFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val subTab = fragment.requireView().findViewById<TabLayout>(R.id.rank_sub_tab)
        val giftTab = fragment.requireView().findViewById<TabLayout>(R.id.rank_gift_tab)
        if (tab.position < 3) { // the gift tab (position 3) has no tag
            fragment.rankType = 1
            val tag = tab.tag as Int
            // Titles are rebuilt only when the start value actually changes.
            if (fragment.rankTopStart != tag) {
                fragment.rankTopStart = tag
                fragment.refreshRankTitles()
            }
            // A visible gift row means the week-star pages are bound, so the default adapter is
            // restored.
            if (giftTab.visibility == View.VISIBLE) {
                fragment.bindDefaultAdapter()
                giftTab.visibility = View.GONE
            }
            subTab.setViewEnabled(true)
            subTab.selectTab(subTab.getTabAt(0))

        } else {
            fragment.rankType = 2
            subTab.setViewEnabled(false)
            when {
                fragment.dataLoaded -> {
                    giftTab.setViewEnabled(true)
                    fragment.bindWeekAdapter()
                    // Reuses the loaded stars: the pager is synced to the gift tab that is still
                    // selected, and rankStart is set to that tab's star id.
                    giftTab.getTabAt(giftTab.selectedTabPosition)!!
                        .let {
                            fragment.requireView().findViewById<ViewPager2>(R.id.rank_vp)
                                .setCurrentItem(it.position, false)
                            fragment.rankStart = it.tag as Int
                            fragment.updateRankHeader(giftTab.selectedTabPosition)
                        }
                }
                else -> fragment.fetchWeekStars()
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
