/*
 * Builds the hall screen, which has a banner carousel and a tab strip of list pages, both fed by
 * LiveData from HallViewModel. initView attaches the observers, asks the view model to load tabs
 * and banners, and wires the header buttons. When a non-empty tab list arrives, TabObserver
 * rebuilds fragments, setupPager installs them in the activity's hall_vp pager, and
 * TabLayoutMediator binds the tabs to that pager. currentPage, kept by the page callback, lets a
 * rebuild return to the same page.
 */
package ui.hall

import android.annotation.SuppressLint
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huankuai.live.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import app.common.ServerUrls
import entity.HallBannerInfo
import entity.HallTabInfo
import entity.WebShareInfo
import store.BaseConfig
import store.MyInfo
import store.RoomConfig
import store.UserPreUtils
import tools.glide.GlideHelper
import ui.activity.CreateLiveActivity
import ui.activity.RealNameActivity
import ui.activity.SearchActivity
import ui.activity.WebActivity
import ui.adapter.FragmentListAdapter
import ui.base.BaseFragment
import ui.base.BaseListFragment
import ui.global.AppConfig
import ui.hall2.HallViewModel

class HallFragment :
    BaseFragment() {

    /**
     * Views cached by id for findCachedView, emptied in onDestroyView so views of a destroyed
     * layout are not handed out.
     */
    private val viewCache = HashMap<Int, View>()

    private val viewModel by viewModels<HallViewModel>()

    // 缓存 Fragment 数据
    val fragments = arrayListOf<BaseFragment>()
    var currentPage = -1   // 当前选中的 Fragment 索引

    private lateinit var banner: Banner<HallBannerInfo, BannerImageAdapter<HallBannerInfo>>

    /**
     * Tries the custom tab layout's title first and falls back to the default tab text view, so it
     * also works before setCustomView has run. A null tab or a missing view leaves the size
     * unchanged.
     */
    fun setTabTextSize(tab: TabLayout.Tab?, s: Float) {
        val textView = tab?.customView?.findViewById<TextView>(R.id.title)
            ?: tab?.view?.findViewById<TextView>(android.R.id.text1)
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, s)
    }

    private inner class HallTabSelectedListener :
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val vp = activity?.findViewById<ViewPager2>(R.id.hall_vp)
            val count = vp?.adapter?.itemCount ?: 0
            val pos = tab?.position ?: return
            // Positions outside the adapter are ignored; with 3 pages, position 3 does not move
            // the pager. false jumps without smooth scrolling. A null tab returns before any
            // resize.
            if (pos in 0 until count) {
                vp?.setCurrentItem(pos, false)
            }
            setTabTextSize(tab, 20f) // 放大
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            setTabTextSize(tab, 20f) // 放大
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            setTabTextSize(tab, 16f) // 缩小
        }
    }

    /**
     * isJump equal to 1 attaches share data built from JumpLink and the share texts; any other
     * value opens without it. The loaded URL is always Oplink with common parameters, never
     * JumpLink.
     */
    internal fun openBannerLink(bannerInfo: HallBannerInfo) {
        val isShare = bannerInfo.isJump == 1
        val shareInfo: WebShareInfo? = if (isShare) {
            WebShareInfo(bannerInfo.JumpLink, bannerInfo.ShareTitle, bannerInfo.ShareDescription)
        } else {
            null
        }
        val url = ServerUrls.appendCommonParams(bannerInfo.Oplink)
        WebActivity.start(context, url, bannerInfo.Optitle, 0, "", shareInfo)
    }

    private inner class WebClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            WebActivity.start(context, ServerUrls.eventStartUrl(), "", WebActivity.STAR)
        }
    }

    private inner class SearchClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    private inner class CreateLiveClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // realPeople is parsed as an integer. 1 opens live creation, 2 and 3 only show a
            // toast, and anything else opens real-name entry; this includes a missing record or
            // non-numeric text.
            when (MyInfo.get().realName1?.realPeople?.toIntOrNull()) {
                1 -> {
                    startActivity(Intent(context, CreateLiveActivity::class.java))
                }
                2 -> {
                    Toast.makeText(context, "实名信息正在审核，请耐心等待", Toast.LENGTH_SHORT).show()
                }
                3 -> {
                    Toast.makeText(context, "实名信息审核失败，请在设置页重新填写", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    startActivity(Intent(context, RealNameActivity::class.java))
                }
            }
        }
    }

    /**
     * Each new banner list replaces the whole banner adapter, and Glide loads each image into an
     * item view that must be an ImageView. Taps on a null item or one that is not a HallBannerInfo
     * are ignored.
     */
    private inner class BannerObserver(
        private val context: HallFragment
    ) : Observer<List<HallBannerInfo>> {
        override fun onChanged(t: List<HallBannerInfo>) {
            context.banner.setAdapter(object : BannerImageAdapter<HallBannerInfo>(t) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: HallBannerInfo,
                    position: Int,
                    size: Int
                ) {
                    val imageView = holder.itemView as ImageView
                    GlideHelper.with(context).load(data.Opimageurl).into(imageView)
                }
            })
                .setIntercept(false)
                .setOnBannerListener { data, position ->
                    data ?: return@setOnBannerListener
                    (data as? HallBannerInfo)?.let {
                        openBannerLink(it)
                    }
                }
        }
    }

    private inner class TabObserver(
        private val context: HallFragment
    ) : Observer<List<HallTabInfo>> {

        override fun onChanged(t: List<HallTabInfo>) {
            result(t)
        }

        /**
         * An empty list keeps the current pages. Otherwise fragments is refilled in tab order, and
         * act picks the fragment class for each tab. Each fragment gets List + 1, so List 0
         * becomes 1.
         */
        private fun result(tabs: List<HallTabInfo>) {
            if (tabs.isEmpty()) {
                return
            }
            fragments.clear()
            tabs.forEach {
                fragments.add(when (it.act) {
                    "ListpageFollow" -> FollowListFragment.Companion(null).newInstance(it.act, it.List + 1)
                    "ListpageHot" -> AnchorListFragment.Companion.newInstance(it.act, it.List + 1, true)
                    "getlivenearzhubo" -> NearbyAnchorFragment.companion.newInstance(it.act, it.List + 1)
                    else -> AnchorListFragment.Companion.newInstance(it.act, it.List + 1, false)
                })
            }
            // 先设置 ViewPager 的 adapter，再绑定 TabLayout
            setupPager()
            setupTabs(tabs)
        }

        @SuppressLint("CutPasteId")
        private fun setupTabs(tabs: List<HallTabInfo>) {
            val tabLayout = context.requireView().findViewById<TabLayout>(R.id.hall_tab)
            // attach needs the pager to already have an adapter, or it throws. The tab layout
            // comes from this fragment's view, but the pager comes from the activity. The tab
            // layout gets one tab per page, sized 16sp and titled from tabs[pos].
            TabLayoutMediator(tabLayout, context.requireActivity().findViewById(R.id.hall_vp)) { tab, pos ->
                context.setTabTextSize(tab, 16f)
                tab.setCustomView(R.layout.layout_tab_item)
                tab.customView?.findViewById<TextView>(R.id.title)?.text = tabs[pos].title
            }.attach()
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again with each new view.
     */
    private fun observeViewModel() {
        // 监听tab
        val tabsData = viewModel.getTabs()
        val tabObserver = TabObserver(this)
        tabsData.observe(viewLifecycleOwner, tabObserver)
        // 监听banner
        val bannersData = viewModel.getBanners()
        val bannerObserver = BannerObserver(this)
        bannersData.observe(viewLifecycleOwner, bannerObserver)
    }

    private inner class HallPageCallbackFactory :
        ViewPager2.OnPageChangeCallback() {

        /**
         * Saves the position for setupPager. A BaseListFragment loads its data only while its
         * adapter is still empty, so going back to a filled page does not reload it.
         */
        override fun onPageSelected(position: Int) {
            currentPage = position
            val f = fragments.getOrNull(position) ?: return
            if (f is BaseListFragment<*, *>) {
                if (f.adapter.data.isEmpty()) {
                    f.loadData()
                }
            }
        }
    }

    /**
     * A single lazily created instance, so the object registered in setupPager is the same one
     * onDestroyView unregisters.
     */
    private val HallFragment.pageListener: HallPageCallbackFactory
            by lazy(LazyThreadSafetyMode.NONE) { HallPageCallbackFactory() }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_hall
    }

    override fun initView(view: View?) {
        // Banner 变量赋值
        banner = requireView().findViewById(R.id.banner)
        banner.setIntercept(false)
        // 监听数据变更
        observeViewModel()
        viewModel.loadTabs()
        viewModel.loadBanners()
        // 初始化控件
        requireView().findViewById<TabLayout>(R.id.hall_tab)
            .addOnTabSelectedListener(HallTabSelectedListener())
        requireView().findViewById<ImageView>(R.id.hall_star)
            .setOnClickListener(WebClickListener())
        requireView().findViewById<TextView>(R.id.hall_search)
            .setOnClickListener(SearchClickListener())
        requireView().findViewById<ImageView>(R.id.hall_live)
            .setOnClickListener(CreateLiveClickListener())
        updateSignIcon()
    }

    /**
     * Runs only in debug builds. The view's tag holds the isInit value last applied, so the icon
     * and listener are redone only when isInit has changed. The initial null tag always triggers a
     * first pass.
     */
    private fun updateInvisibleIcon() {
        if (AppConfig.isDebug) {
            if (AppConfig.isInit != requireView().findViewById<ImageView>(R.id.can_invisible).tag) {
                if (AppConfig.isInit) {
                    requireView().findViewById<ImageView>(R.id.can_invisible).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.can_invisible)
                        .setImageResource(if (RoomConfig.isSecret) R.mipmap.strealth else R.mipmap.no_strealth)
                    requireView().findViewById<ImageView>(R.id.can_invisible)
                        .setOnClickListener(SecretToggleListener())
                } else {
                    requireView().findViewById<ImageView>(R.id.can_invisible).visibility =
                        View.GONE
                }

            }
            requireView().findViewById<ImageView>(R.id.can_invisible).tag = AppConfig.isInit
        }
    }

    private inner class SecretToggleListener :
        View.OnClickListener {

        override fun onClick(v: View?) {
            val imageView = v as ImageView
            // Toggles the global RoomConfig.isSecret flag and swaps the icon to match. The clicked
            // view must be an ImageView.
            RoomConfig.isSecret = !RoomConfig.isSecret
            if (RoomConfig.isSecret) {
                imageView.setImageResource(R.mipmap.strealth)
            } else {
                imageView.setImageResource(R.mipmap.no_strealth)
            }
        }
    }

    private inner class SignClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val url = "${ServerUrls.signInUrl()}&type=1&name=${UserPreUtils.getAccount()}"
            WebActivity.start(context, url, "", WebActivity.SIGN)
        }
    }

    private fun updateSignIcon() {
        // With no config loaded, the icon keeps its layout state. SignActivity "1" shows it with a
        // click handler, and any other value hides it.
        val configInfo = BaseConfig.getConfigInfo()
        configInfo ?: return
        if ("1" == configInfo.SignActivity) {
            requireView().findViewById<ImageView>(R.id.iv_sign).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_sign).setOnClickListener(SignClickListener())
        } else {
            requireView().findViewById<ImageView>(R.id.iv_sign).visibility = View.GONE
        }
    }

    fun setupPager() {
        val act = activity ?: return
        // offscreenPageLimit equals the page count, so every created tab fragment stays alive; 4
        // tabs keep all 4. An existing currentPage is restored without animation after the
        // rebuild.
        act.findViewById<ViewPager2>(R.id.hall_vp).offscreenPageLimit = fragments.size
        act.findViewById<ViewPager2>(R.id.hall_vp).adapter =
            FragmentListAdapter(fragments, act)
        act.findViewById<ViewPager2>(R.id.hall_vp).registerOnPageChangeCallback(pageListener)
        if (currentPage != -1) {
            // 刷新完成 恢复当前 Fragment
            act.findViewById<ViewPager2>(R.id.hall_vp).setCurrentItem(currentPage, false)
        }
    }

    fun findCachedView(id: Int): View? {
        // The return inside the default lambda leaves findCachedView itself, so a missing view or
        // id yields null and nothing is cached.
        return viewCache.getOrPut(id, {
            view?.findViewById<View?>(id) ?: return null
        })
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // 移除页面滑动监听
        if (requireView().findViewById<ViewPager2>(R.id.hall_vp).adapter != null) {
            // The callback is only ever registered together with an adapter, so a pager without an
            // adapter has nothing to unregister.
            requireView().findViewById<ViewPager2>(R.id.hall_vp).unregisterOnPageChangeCallback(pageListener)
        }
        super.onDestroyView()
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        updateInvisibleIcon()
    }
}
