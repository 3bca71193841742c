/*
 * Hosts a leaderboard screen whose layout depends on subTabType: a top tab row plus four period
 * sub tabs (1), week-star gift tabs only (2), or two sub tabs (3). Pages live in defaultRankList
 * or weekStarList and are swapped into one ViewPager2 by bindDefaultAdapter and bindWeekAdapter.
 * rankType records which list is bound, so findRankItem can find the current page. Tab listeners
 * write rankStart and rankTopStart, then call refreshRankTitles or updateRankHeader to push those
 * values into the pages and the RankBottomView.
 */
package ui.hall

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.common.DataLoader
import app.common.toHttpsUrl
import com.alibaba.fastjson.JSON
import rxhttp.RxHttp
import com.google.android.material.tabs.TabLayout
import com.huankuai.live.R
import com.rxjava.rxlife.lifeOnMain
import entity.RankHideInfo
import entity.WeekStarInfo
import tools.glide.GlideHelper
import ui.adapter.FragmentListAdapter
import ui.base.BaseFragment
import ui.util.ToastUtils
import ui.view.RankBottomView

class RankFragment : BaseFragment(), Observer<RankHideInfo> {

    /**
     * Which page list is active: 1 or 3 selects defaultRankList and 2 selects weekStarList (see
     * findRankItem).
     */
    internal var rankType = 1
    /**
     * The start value handed to pages on refresh; in week-star mode it is the selected star's id.
     */
    var rankStart = 61     //0x3d
    /**
     * Set only by the factory methods and read in initView to pick the layout.
     */
    private var subTabType = 1
    /**
     * The base for the default pages: page k gets rankTopStart + k. It is updated from the top
     * tab's tag.
     */
    internal var rankTopStart = 61 //0x3d
    /**
     * Becomes true once the week stars are fetched and their tabs are built, so
     * TopTabSelectListener can reuse them instead of fetching again.
     */
    var dataLoaded = false

    private val defaultRankList by lazy { mutableListOf<RankListFragment>() }
    val weekStarList by lazy { mutableListOf<RankListFragment>() }

    /**
     * Builds a gift tab around an inflated icon view; the tag carries the star's id, which the
     * listeners cast back to Int.
     */
    fun createGiftTab(weekInfo: WeekStarInfo): TabLayout.Tab {
        val findViewById =
            this.requireView().findViewById<TabLayout>(R.id.rank_gift_tab)
        val giftTab = findViewById.newTab()
        val giftTabView: ViewGroup =
            layoutInflater.inflate(R.layout.view_tab_gift, findViewById, false) as ViewGroup
        val img: ImageView = giftTabView.findViewById(R.id.img_gift)
        GlideHelper.with(this).load(weekInfo.photo.toHttpsUrl()).into(img)
        giftTab.customView = giftTabView
        giftTab.text = weekInfo.name
        giftTab.tag = weekInfo.id
        return giftTab
    }

    /**
     * Returns the page at vpIndex in the list chosen by rankType, or null for an unknown type or
     * an index out of range.
     */
    fun findRankItem(vpIndex: Int): RankListFragment? {
        val rankFragments = when (rankType) {
            1, 3 -> defaultRankList
            2 -> weekStarList
            else -> return null
        }
        return rankFragments.getOrNull(vpIndex)
    }

    /**
     * vpIndex must be a valid weekStarList index. The page is refreshed with rankStart and a tip
     * resource named after the top tab's position, e.g. position 3 looks up rank_tip3. The bottom
     * view is then updated from the pager's current page.
     */
    internal fun updateRankHeader(vpIndex: Int) {
        val item = weekStarList[vpIndex]
        item.refresh(
            rankStart,
            getString(R.string.rank_num),
            resources.getIdentifier(
                "rank_tip${requireView().findViewById<TabLayout>(R.id.rank_tab).selectedTabPosition}",
                "string",
                context?.packageName
            )
        )

        val rankBottom: RankBottomView = requireView().findViewById(R.id.rank_bottom)
        val vp: ViewPager2 = requireView().findViewById(R.id.rank_vp)
        val fragment = findRankItem(vp.currentItem)
        rankBottom.setRankInfo(fragment?.buildHideInfo())
    }

    fun bindGiftTabListener() {
        requireView().findViewById<TabLayout>(R.id.rank_gift_tab)
            .addOnTabSelectedListener(GiftTabSelectListener(this))
    }

    /**
     * Installs a new adapter over defaultRankList on every call; the top tab listener calls it to
     * leave week-star mode.
     */
    internal fun bindDefaultAdapter() {
        val vp = requireView().findViewById<ViewPager2>(R.id.rank_vp)
        vp.adapter = FragmentListAdapter(defaultRankList, requireActivity())
    }

    fun bindWeekAdapter() {
        val vp = requireView().findViewById<ViewPager2>(R.id.rank_vp)
        vp.adapter = FragmentListAdapter(weekStarList, requireActivity())
    }

    companion object Factory {
        fun createByRankType(type: Int): RankFragment {
            val rankFragment = RankFragment()
            rankFragment.subTabType = type
            return rankFragment
        }

        fun createWithRankStart(start: Int): RankFragment {
            val rankFragment = RankFragment()
            rankFragment.subTabType = 2
            rankFragment.rankStart = start
            return rankFragment
        }
    }

    override fun getLayoutResId() = R.layout.fragment_rank_copy

    override fun initView(rootView: View?) {
        val vp = requireView().findViewById<ViewPager2>(R.id.rank_vp)
        // Swiping is off, so pages change only through the tab listeners.
        vp.isUserInputEnabled = false

        val rankBottom: RankBottomView = requireView().findViewById(R.id.rank_bottom)
        rankBottom.setListener(RankBottomListener(this))
        when (subTabType) {
            1 -> {
                setupRankTabs()
                setupLoveSubTabs()
            }
            2 -> {
                requireView().findViewById<TabLayout>(R.id.rank_sub_tab).visibility = View.GONE
                fetchWeekStars()
            }
            3 -> {
                requireView().findViewById<TabLayout>(R.id.rank_sub_tab).visibility = View.VISIBLE
                setupSubTabs()
            }
            else -> {
            }
        }
    }

    private fun setupSubTabs() {
        val tab = requireView().findViewById<TabLayout>(R.id.rank_sub_tab)
        tab.setBackgroundColor(Color.WHITE)
        tab.tabGravity = TabLayout.GRAVITY_FILL
        tab.addTab(tab.newTab().apply {
            text = "日榜"
        })
        tab.addTab(tab.newTab().apply {
            text = "总榜"
        })
        tab.addOnTabSelectedListener(RankTabSelectedListener(this))
        // init page list
        for (i in tab.tabCount - 1 downTo 0) {
            defaultRankList.add(RankTypeFragment.Companion(null).newInstance(i).also {
                // observeForever ignores lifecycle, so onDestroyView removes these observers;
                // without that, onChanged would call requireView after the view is gone and throw.
                it.hideInfoLiveData.observeForever(this)
            })
        }
        bindDefaultAdapter()
    }

    private fun setupLoveSubTabs() {
        val tab = requireView().findViewById<TabLayout>(R.id.rank_sub_tab)
        tab.addTab(tab.newTab().apply {
            text = "日榜"
        })
        tab.addTab(tab.newTab().apply {
            text = "周榜"
        })
        tab.addTab(tab.newTab().apply {
            text = "月榜"
        })
        tab.addTab(tab.newTab().apply {
            text = "总榜"
        })
        tab.addOnTabSelectedListener(RankTabPageListener(this))
        // init page list
        for ((offset, i) in (0 until tab.tabCount).withIndex()) {
            defaultRankList.add(
                RankListFragment.Companion.newInstance(
                    rankTopStart + offset,
                    getString(R.string.rank_love),
                    R.string.rank_tip0
                ).also {
                    it.hideInfoLiveData.observeForever(this)
                })
        }
        bindDefaultAdapter()
    }

    private fun setupRankTabs() {
        val tab = requireView().findViewById<TabLayout>(R.id.rank_tab)
        tab.visibility = View.VISIBLE

        // The listener is attached before the tabs are added, so adding the first tab selects it
        // and runs the listener with tag 61. That equals the initial rankTopStart, so no titles
        // are refreshed.
        tab.addOnTabSelectedListener(TopTabSelectListener(this))
        tab.addTab(tab.newTab().apply {
            text = "主播"

            // TopTabSelectListener takes these tags as the new rankTopStart, and refreshRankTitles
            // matches them to pick the title text.
            tag = 61
        })
        tab.addTab(tab.newTab().apply {
            text = "富豪"

            tag = 65
        })
        tab.addTab(tab.newTab().apply {
            text = "家族"

            tag = 69
        })
        tab.addTab(tab.newTab().apply {
            text = "礼物"
        })

    }

    /**
     * Unbinds the pager, switches to week-star mode and fetches the star list. On success it
     * builds a tab and a page for each star and shows them; on failure it shows a toast.
     */
    internal fun fetchWeekStars() {
        val vp = requireView().findViewById<ViewPager2>(R.id.rank_vp)
        if (vp.adapter != null) {
            vp.adapter = null
        }
        rankType = 2
        // lifeOnMain delivers results on the main thread, tied to this fragment's lifecycle.
        RxHttp.get(DataLoader.getWeekStar(0))
            .asJSONObject()
            .lifeOnMain(this)
            .subscribe({ json ->
                    val data = JSON.parseArray(json.optJSONObject("data")?.optString("DataList"), WeekStarInfo::class.java)
                    // A code other than 1 and a missing or empty list both end here with the same
                    // toast.
                    if (json.optInt("code") != 1 || data.isNullOrEmpty()) return@subscribe ToastUtils.show("暂无数据")
                    // Each week star becomes a gift tab and a page; a tab's position is its pager
                    // index.
                    data.forEach {
                        requireView().findViewById<TabLayout>(R.id.rank_gift_tab).addTab(createGiftTab(it))
                        weekStarList += RankListFragment.Companion.newInstance(it.id, getString(R.string.rank_num))
                    }
                    dataLoaded = true
                    requireView().findViewById<TabLayout>(R.id.rank_gift_tab).visibility = View.VISIBLE
                    // The listener is bound after the tabs are added, so the automatic selection
                    // of the first inserted tab does not reach GiftTabSelectListener.
                    bindGiftTabListener()
                    bindWeekAdapter()
                    // Preselects the last star whose id equals rankStart, or the first tab when
                    // none matches. For example, ids [3, 7, 9] with rankStart 7 select tab 1, and
                    // a -1 from indexOfLast becomes 0.
                    requireView().findViewById<TabLayout>(R.id.rank_gift_tab).selectTab(
                        requireView().findViewById<TabLayout>(R.id.rank_gift_tab).getTabAt(maxOf(0, data.indexOfLast { it.id == rankStart }))
                    )
            }, { ToastUtils.show("暂无数据") })
    }

    /**
     * Copies rankTopStart into rankStart and re-labels every default page from it. It then
     * refreshes the bottom view from the current page.
     */
    internal fun refreshRankTitles() {
        rankStart = rankTopStart
        val text = when (rankTopStart) {
            61, 65 -> getString(R.string.rank_love)
            69 -> getString(R.string.rank_consum)
            else -> ""
        }
        // Each page starts at rankTopStart + index, e.g. 69 with four pages gives 69..72.
        defaultRankList.forEachIndexed { index, rankListFragment ->
            rankListFragment.refresh(
                rankTopStart + index,
                text,
                resources.getIdentifier(
                    "rank_tip${requireView().findViewById<TabLayout>(R.id.rank_tab).selectedTabPosition}",
                    "string",
                    context?.packageName
                )
            )
        }

        val rankBottom: RankBottomView = requireView().findViewById(R.id.rank_bottom)
        val vp: ViewPager2 = requireView().findViewById(R.id.rank_vp)
        val fragment = findRankItem(vp.currentItem)
        rankBottom.setRankInfo(fragment?.buildHideInfo())
    }

    /**
     * Receives hide info from the default pages' LiveData and writes it straight to the bottom
     * view.
     */
    override fun onChanged(t: RankHideInfo) {
        val rankBottom: RankBottomView = this.requireView().findViewById(R.id.rank_bottom)
        rankBottom.setRankInfo(t)
    }

    override fun onDestroyView() {
        // Only defaultRankList pages are observed in this class, so only they are unregistered
        // here.
        defaultRankList.forEach { it.hideInfoLiveData.removeObserver(this) }
        super.onDestroyView()
    }
}
