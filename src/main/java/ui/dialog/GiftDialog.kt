/*
 * Builds a bottom-anchored gift picker whose ViewPager holds a page of normal gifts and, unless
 * tabs are hidden, a page of draw gifts and a web page that calls back through a JavaScript
 * bridge. Gift pages report taps to onGiftSelected, which tracks the selected holder, gift and
 * count. The send button hands a SendGiftInfo to the registered GiftSendCallback and dismisses,
 * while a tap on the draw tab opens a separate draw dialog instead. onStart registers with
 * EventBus and onDismiss unregisters and resets selection, pages and web content, so no state
 * carries over between showings.
 */
package ui.dialog

import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.common.Logger
import com.huankuai.live.R
import entity.GiftItem
import entity.SendGiftInfo
import event.DialogEvent
import event.RoomSocketEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import store.GiftConfig
import store.MyInfo
import store.ProtocolDef
import ui.adapter.ViewPagerAdapter
import ui.adapter.viewholder.GiftViewHolder
import ui.callback.GiftBindCallback
import ui.callback.GiftSendCallback
import ui.hall.CocosAnimationFragment
import ui.util.ScreenUtil
import ui.util.ToastUtils
import ui.view.GiftViewPager
import ui.webView.AppWebView

class GiftDialog(mActivity: FragmentActivity) : BaseCenterDialog(mActivity), GiftBindCallback, DialogInterface.OnDismissListener, View.OnClickListener {

    private val activity: FragmentActivity = mActivity
    val tag = "GiftDilaog"
    private var sendListener: GiftSendCallback? = null
    private var dialogListener: CocosAnimationFragment? = null
    private var userName: String? = null
    /**
     * Set by showFor together with userName as the send target; sendGift refuses 0, and the hint
     * shows it after the name.
     */
    var giftId: Int = -1
        private set
    /**
     * Read back from the selected holder in onGiftSelected and passed into SendGiftInfo.
     */
    private var giftCount = 0
    private var selectedGift: GiftItem? = null
    private val normalGifts = ArrayList<GiftItem>()
    private val drawGifts = ArrayList<GiftItem>()
    private var selectedHolder: GiftViewHolder? = null
    /**
     * Same order as tabIds: index 0 is always the normal gift page, which onDismiss casts to
     * GiftViewPager, and indexes 1 and 2 exist only when hideTabs was false during loadGifts.
     */
    val pages: MutableList<ViewGroup> = ArrayList()
    val tabIds = arrayListOf(R.id.gift_gift, R.id.gift_draw, R.id.gift_beg)
    private var hideTabs: Boolean = false
    /**
     * Created on first access by loadGifts, evaluateJs or onDismiss; onDismiss touches it even
     * when tabs are hidden.
     */
    val webViewContainer: AppWebView by lazy {
        JsBridgeWebViewFactory(this).invoke()
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_gift
    }

    /**
     * Sorts the list in place when it has more than one entry, so normalGifts and drawGifts keep
     * the order the page shows. Only tab 0 builds the dot indicators here, sized by the pager's
     * page value and starting on the first dot.
     */
    private fun createPage(gifts: MutableList<GiftItem>, tabIdx: Int): ViewGroup {
        val v: GiftViewPager = GiftViewPager(context, tabIdx).apply {
            gifts.let {
                if (it.size > 1) {
                    it.sortWith(GiftSortComparator())
                }
            }
            setGiftItemListener(this@GiftDialog)
            addOnPageChangeListener(TabItemPageListener(this@GiftDialog, gifts, tabIdx))
            setGifts(gifts)
            if (tabIdx == 0) {
                buildIndicators(page, 0)
            }

        }
        return v
    }

    /**
     * 设置赠送对象；对话框已显示时只刷新提示和余额，否则显示对话框
     */
    fun showFor(giftId: Int, userName: String) {
        this.giftId = giftId
        this.userName = userName
        if (isShowing) {
            updateSendHint("")
            updateCash()
        } else {
            show()
        }
    }

    /**
     * Wraps the JSON in a call to the page's mobilePhoneToJs function. From KitKat on,
     * evaluateJavascript runs it and passes the result to ReceiveValueCallback; older devices load
     * it as a javascript: URL and get no result.
     */
    fun evaluateJs(jsonStr: String) {
        // 转义反斜杠和单引号，使内容留在 JS 字符串字面量内
        val escaped = jsonStr.replace("\\", "\\\\").replace("'", "\\'")
        // For example, {"a":"it's"} becomes javascript:mobilePhoneToJs('{"a":"it\'s"}').
        val jsCmd = String.format("javascript:mobilePhoneToJs('%s')", escaped)
        Logger.debug(tag, jsCmd)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webViewContainer.getWebView().evaluateJavascript(jsCmd, ReceiveValueCallback<Any>(this))
        } else {
            webViewContainer.getWebView().loadUrl(jsCmd)
        }
    }

    /**
     * WebView calls these methods on its own bridge thread, not the UI thread, which is why
     * refreshCash posts its view work with runOnUiThread.
     */
    inner class WebJsBridge {
        @JavascriptInterface
        fun compoundResult(result: Int, modelNnm: String?, info: String?) {
        }

        @JavascriptInterface
        fun refreshCash(coinS: String) {
            Logger.debug("yu__WEB", "coinS:" + coinS)
            // Parsing happens on the bridge thread; only the store update and balance refresh run
            // on the UI thread.
            val coin = coinS.toLong()
            activity.runOnUiThread {
                var myInfo = MyInfo.get()
                myInfo.setCrystal(coin)
                updateCash()
            }
        }

        @JavascriptInterface
        fun sendItem(info: String) {
            Logger.debug("yu__WEB", "sendItem:" + info)
            try {
                var jsonObject = JSONObject(info)
                // optInt yields 0 for any missing field, so a partial message still posts an event
                // carrying zeros.
                var index = jsonObject.optInt("index")
                var bagId = jsonObject.optInt("bagid")
                var type = jsonObject.optInt("type")
                var num = jsonObject.optInt("num")
                ToastUtils.show("发送背包礼物")
                // This dialog's current giftId is added to the bag item fields before the socket
                // event is posted.
                EventBus.getDefault().post(
                    RoomSocketEvent(
                        ProtocolDef.AV_DO_BAG_INFO, index,bagId,type,giftId,num
                    )
                )
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Order matters: setupTabs checks the first tab and attaches listeners before loadGifts builds
     * the pages and sets the adapter.
     */
    override fun initViews() {
        setOnDismissListener(this)
        findViewById<TextView>(R.id.gift_gorecharge).setOnClickListener(this)
        findViewById<Button>(R.id.sendBtn).setOnClickListener(this)
        setupTabs()
        loadGifts()

    }

    private fun setupTabs() {
        findViewById<RadioGroup>(R.id.gift_tab).check(tabIds.get(0))
        findViewById<RadioGroup>(R.id.gift_tab).setOnCheckedChangeListener(
            GiftTabCheckListener(
                this
            )
        )
        // A limit of 3 keeps every page, including the web page, alive while swiping.
        findViewById<ViewPager>(R.id.gift_vp).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.gift_vp).addOnPageChangeListener(
            TabPageChangeListener(
                this
            )
        )
    }


    /**
     * Reads hideTabs once, so setHideTabs after this no longer changes which pages exist.
     */
    private fun loadGifts() {
        val gifts = GiftConfig.allGifts
        // 普通礼物：Mark 不为 1、platid 为 0 或 3、type 不为 10000；draw 为 1 的另放入抽奖礼物
        normalGifts.addAll(
            gifts.filter {
                var b = "1" != it.Mark && ("0" == it.platid || "3" == it.platid)
                b = b && "10000" != it.type
                // The draw check runs inside the filter and does not depend on the normal-gift
                // test, so one gift can land in both lists.
                if ("1" == it.draw)
                    drawGifts.add(it)
                b
            }
        )

        pages.add(createPage(normalGifts, 0))
        if (!hideTabs) {
            findViewById<RadioGroup>(R.id.gift_tab).visibility = View.VISIBLE
            pages.add(createPage(drawGifts, 1))
            // The web page becomes the third pager page, matching the gift_beg tab.
            pages.add(webViewContainer)
        } else {
            findViewById<RadioGroup>(R.id.gift_tab).visibility = View.GONE
        }
        findViewById<ViewPager>(R.id.gift_vp).adapter = ViewPagerAdapter(pages)
    }


    /**
     * Hides the indicator, score, hint and bottom bar and sets the pager height to screen width /
     * 1.25, so a 1080 px wide screen gives 864 px; expandPanel restores a fixed 180 dp.
     */
    fun collapsePanel() {
        findViewById<RadioGroup>(R.id.gift_indicator).visibility = View.GONE
        findViewById<TextView>(R.id.gift_score).visibility = View.GONE
        findViewById<TextView>(R.id.gift_send_tv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.gift_bottom).visibility = View.GONE
        val page = findViewById<ViewPager>(R.id.gift_vp)
        val pageParam = findViewById<ViewPager>(R.id.gift_vp).layoutParams
        pageParam.height = (ScreenUtil.getScreenWidth(context) / 1.25).toInt()
        page.layoutParams = pageParam
    }

    private fun isDrawTabSelected(): Boolean {
        return findViewById<RadioGroup>(R.id.gift_tab).checkedRadioButtonId == R.id.gift_draw
    }

    /**
     * With no listener set it still dismisses. hideTabs decides which callback method receives the
     * SendGiftInfo.
     */
    private fun sendGift() {
        if (giftId == 0) {
            ToastUtils.show("赠送ID异常")
            return
        }
        sendListener?.let {
            if (hideTabs)
                it.onSendGiftTabsHidden(SendGiftInfo(giftId, userName, selectedGift, giftCount))
            else
                it.onSendGift(SendGiftInfo(giftId, userName, selectedGift, giftCount))
        }
        dismiss()
    }

    private fun showDrawDialog() {
        GiftDrawDF.newInstance(selectedGift, giftId, userName).showDialog(activity.supportFragmentManager)
    }

    /**
     * A different holder clears the previous one and is selected with count 1, passing false as
     * the second argument on the draw tab. Tapping the same holder again calls reselect only
     * outside the draw tab. Either way the count is read back from the holder, then the draw tab
     * opens the draw dialog and other tabs refresh the score.
     */
    override fun onGiftSelected(selHolder: GiftViewHolder, gift: GiftItem) {
        if (selHolder != selectedHolder) {//只有是不同个的时候,才需要取消原来的选中对象
            selectedHolder?.clearSelection()
            selectedHolder = selHolder
            selHolder.select(gift, !isDrawTabSelected(), 1)
            updateSendHint(gift.itemname)
        } else if (!isDrawTabSelected()) {
            selHolder.reselect(gift)
        }
        giftCount = selHolder.selectedCount()
        selectedGift = gift
        if (isDrawTabSelected()) {
            showDrawDialog()
        } else {
            updateScore(gift, selHolder.selectedCount())
        }
    }

    private fun updateScore(gift: GiftItem, count: Int) {
        val tvScore: TextView = findViewById<TextView>(R.id.gift_score)
        if (tvScore.visibility == View.GONE) {
            tvScore.visibility = View.VISIBLE
        }
        val scoreFormat = context.getString(R.string.tip_score)
        // gift.score is parsed as an integer string; score 10 with count 5 shows 50 through the
        // tip_score format.
        var finalScore: Int = Integer.parseInt(gift.score) * count
        tvScore.text = String.format(scoreFormat, finalScore)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.sendBtn -> {
                // Only sending needs a selection; recharge opens regardless.
                if (selectedGift == null) {
                    ToastUtils.show(context.getString(R.string.no_select_gift))
                    return
                }
                sendGift()
            }
            R.id.gift_gorecharge -> {
                QuickRechargeDialogFragment().showDialog(activity.supportFragmentManager)
            }
        }
    }

    /**
     * Refreshes hint and balance on each start and registers for DialogEvent only when not already
     * registered.
     */
    override fun onStart() {
        super.onStart()
        refreshView()
        if (!EventBus.getDefault().isRegistered(this@GiftDialog)) {
            EventBus.getDefault().register(this@GiftDialog)
        }
    }

    private fun refreshView() {
        updateSendHint("")
        updateCash()
    }

    private fun updateCash() {
        findViewById<TextView>(R.id.gift_user_cash).setText(MyInfo.get().Crystal.toString())
    }


    override fun configureWindow() {
        super.configureWindow()
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Returns to the first page and its first sub-page, clears selection and score, and blanks the
     * web view with empty HTML after clearing originUrl. Unregistering here pairs with the
     * registration in onStart.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        selectedHolder?.let {
            it.clearSelection()
            selectedHolder = null
        }
        selectedGift = null
        updateSendHint("")
        findViewById<TextView>(R.id.gift_score).visibility = View.GONE
        findViewById<ViewPager>(R.id.gift_vp).currentItem = 0
        var v = pages.get(0) as GiftViewPager
        v.setCurrentItem(0)
        webViewContainer.originUrl = null
        webViewContainer.getWebView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        if (EventBus.getDefault().isRegistered(this@GiftDialog)) {
            EventBus.getDefault().unregister(this@GiftDialog)
        }
    }

    /**
     * getChildAt gives null past the last dot, and the is check then skips it.
     */
    fun highlightIndicator(idx: Int) {
        findViewById<RadioGroup>(R.id.gift_indicator).getChildAt(idx).let {
            if (it is RadioButton) {
                it.isChecked = true
            }
        }
    }

    /**
     * Rebuilds the dots from scratch as 6 dp squares with a 10 px left margin, using the selector
     * background instead of the radio circle. An initIndex outside 0 until pageCount leaves no dot
     * checked.
     */
    fun buildIndicators(pageCount: Int, initIndex: Int) {
        val group = findViewById<RadioGroup>(R.id.gift_indicator)
        group.removeAllViews()
        for (i in 0 until pageCount) {
            val rb = RadioButton(context)
            val lp = LinearLayout.LayoutParams(ScreenUtil.dpToPx(6f), ScreenUtil.dpToPx(6f))
            lp.leftMargin = 10
            rb.layoutParams = lp
            rb.buttonDrawable = null
            rb.setBackgroundResource(R.drawable.selector_indictor)
            findViewById<RadioGroup>(R.id.gift_indicator).addView(rb)
            if (initIndex == i) {
                rb.isChecked = true
            }
        }
    }

    private fun updateSendHint(gName: String) {
        // 用户名转义后再放入 HTML
        val safeName = userName?.let { TextUtils.htmlEncode(it) }
        // With userName Ann, giftId 42 and gName Rose this gives 送给:<font
        // color='#FEC621'>Ann(42)</font>Rose; a null userName prints as null.
        val desc = String.format("送给:<font color='#FEC621'>%1\$s(%2\$d)</font>%3\$s", safeName, giftId, gName)
        findViewById<TextView>(R.id.gift_send_tv).setText(Html.fromHtml(desc))
    }

    fun setSendListener(sendCallback: GiftSendCallback?) {
        this.sendListener = sendCallback
    }

    fun setDialogListener(listener: CocosAnimationFragment?) {
        this.dialogListener = listener
    }

    /**
     * The score only reappears when a gift is selected, since its value comes from that gift.
     */
    fun expandPanel() {
        findViewById<RadioGroup>(R.id.gift_indicator).visibility = View.VISIBLE
        findViewById<TextView>(R.id.gift_send_tv).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.gift_bottom).visibility = View.VISIBLE
        if (selectedGift != null){
            findViewById<TextView>(R.id.gift_score).visibility = View.VISIBLE
        }
        val page = findViewById<ViewPager>(R.id.gift_vp)
        val pageParam = findViewById<ViewPager>(R.id.gift_vp).layoutParams
        pageParam.height = ScreenUtil.dpToPx(180f)
        page.layoutParams = pageParam
    }

    /**
     * Must be called before loadGifts runs for the tab pages to change; sendGift also reads it at
     * send time.
     */
    fun setHideTabs(hideTabs: Boolean) {
        this.hideTabs = hideTabs
    }

    /**
     * Delivered on the main thread only while registered between onStart and onDismiss; only type
     * 1 dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogEvent) {
        if (event.eventType == 1) {
            dismiss()
        }
    }

}
