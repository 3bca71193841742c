/*
 * Reacts to a gift tab selection by moving the rank pager to that tab's page without animation,
 * then refreshing that page's header.
 */
package ui.hall

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.huankuai.live.R

class GiftTabSelectListener(private val fragment: RankFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.requireView().findViewById<ViewPager2>(R.id.rank_vp).setCurrentItem(
            tab.position,
            false
        )

        // The tag holds the week star id that createGiftTab stored.
        fragment.rankStart = tab.tag as Int
        fragment.updateRankHeader(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

}
