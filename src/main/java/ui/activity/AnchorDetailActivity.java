/*
 * Shows another user's profile with a collapsing header and four swipeable pages, and lets the
 * viewer send that user an offline gift. onCreate finds the views and attaches listeners. It then
 * builds the pages: two WebViews loading the ranking and level pages for userId, then the follow
 * and fan lists. Last it requests the user details, which bindUserInfo writes into the header.
 * Gifts go from the GiftDialog through onSendGift to sendOfflineGift. A successful answer is
 * turned by handleGiftResult into a balance update, a header tip and sometimes a prize toast.
 * onDestroy tears down the WebViews.
 */
package ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.AnchorInfo;
import entity.AttentionListBean;
import entity.GiftItem;
import entity.OfflineGiftRst;
import entity.SendGiftInfo;
import entity.UserDetailInfo;
import entity.UserDetailResponseBean;

import event.RoomSocketEvent;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.common.EmptyUtil;
import app.common.ServerUrls;

import app.http.ApiClient;

import app.storage.UserInfoStore;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

import store.MyInfo;
import store.UserPreUtils;

import ui.ArchorLevelView;
import ui.TabNavigator;
import ui.base.BaseTitleActivity;
import ui.adapter.AttentionItemAdapter;
import ui.adapter.TabTitleAdapter;
import ui.adapter.ViewPagerAdapter;
import ui.callback.GiftSendCallback;
import ui.callback.SendGiftHelper;
import ui.dialog.GiftDialog;
import ui.global.AppStatus;
import ui.util.ImageLoader;
import ui.util.ScreenUtil;
import ui.util.ToastUtils;
import ui.util.ViewUtils;
import ui.view.AttentionListView;
import ui.view.BaseListView;
import ui.view.MagicIndicator;
import ui.view.NestedScrollWebView;
import ui.view.PersonInfoHeadView;

/**
 * 查看用户个人信息界面
 */
public class AnchorDetailActivity extends BaseTitleActivity implements GiftSendCallback {


    SimpleDraweeView headBgImage;
    View centerView;
    private ImageView backButton;
    private TextView titleView;
    private ArchorLevelView levelView;
    private LinearLayout liveStateLayout;
    private SimpleDraweeView livingImage;
    private PersonInfoHeadView personInfoHead;
    MagicIndicator indicator;
    /**
     * Filled by handleIntent from the USERID extra (0 if absent). It is used in every page and
     * detail URL.
     */
    int userId;
    ViewPager viewPager;
    private LinearLayout dotLayout;

    /**
     * 70dp converted to pixels in initViews.
     */
    int headHeightPx;
    int unusedInt;
    float unusedFloat;
    private GiftDialog giftDialog;
    /**
     * Page views in pager order: 0 ranking web page, 1 level web page, 2 follow list, 3 fan list.
     * onDestroy walks this list.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Keyed by pager position. An entry turns true once loadPage has triggered that list's
     * refresh. Created in initTabs.
     */
    private SparseBooleanArray loadedPages;

    /**
     * The two attention lists; a list's index here equals its pager position minus 2.
     */
    private List<AttentionListView> fragments = new ArrayList<>();

    /**
     * Live-room info from the latest bindUserInfo; stays null until details arrive.
     */
    AnchorInfo anchorInfo = null;


    /**
     * Builds the gift URL from the viewer's own id, the gift index, the count and the recipient,
     * then parses the answer with Gson. Only code "1" counts as success. Any other code, or a
     * request error, shows the same failure toast.
     */
    private void sendOfflineGift(int toUserId, GiftItem item, int num) {

        ApiClient.getJson(ServerUrls.giveGiftUrl(String.valueOf(UserPreUtils.getMyId()), item.index, num, toUserId))
                .subscribe(
                        rstData -> {

                            Gson gson = new Gson();
                            OfflineGiftRst rst = gson.fromJson(rstData.toString(), OfflineGiftRst.class);
                            if (rst.getCode().equals("1")) {
                                handleGiftResult(item, rst);
                            } else {
                                ToastUtils.showToast("送礼失败");
                            }
                        },
                        err1 -> {
                            ToastUtils.showToast("送礼失败");

                        }
                );

    }

    /**
     * 打开用户信息界面
     *
     * @param context
     * @param userID
     */
    public static void launch(Context context, int userID) {
        // The id travels as the USERID int extra, which handleIntent reads back.
        Intent intent = new Intent(context, AnchorDetailActivity.class);
        intent.putExtra("USERID", userID);
        context.startActivity(intent);
    }


    /**
     * Applied to both web pages before their URLs load. It enables JavaScript and DOM storage,
     * turns on zoom, and uses a wide viewport with overview mode to fit the page to the view
     * width. LOAD_CACHE_ELSE_NETWORK serves any cached copy and goes to the network only when none
     * exists.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);  //支持缩放
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        settings.setUseWideViewPort(true); //调整到适合webview大小

        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 支持多窗口
        settings.setSupportMultipleWindows(true);
        // 设置WebView加载时优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置WebView缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        settings.setAllowUniversalAccessFromFileURLs(false);

        // 缓存设置
        settings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, i.e. 8 MiB.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        Application application = AppStatus.application;
        // The cache path is set only when AppStatus.application is available; otherwise no path is
        // given.
        if (application != null) {
            String appCachePath = application.getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);

        }
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // A hardware layer is used from KitKat (API 19) up, a software layer below it.
        webView.setLayerType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);

        // 允许https页面中加载http资源，需要android 5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 有https和http混合的情况(兼容模式)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    /**
     * Reads only the first data entry. The new balance from getOwncashvar is written to both
     * MyInfo and UserInfoStore so the two agree. The header then gets an HTML tip with the
     * sender's nickname and the gift name.
     */
    private void handleGiftResult(GiftItem giftItem, OfflineGiftRst rst) {
        OfflineGiftRst.DataBean data = rst.getData().get(0);
        int count = Integer.parseInt(data.getOddsTotalCount());
        MyInfo.get().setCrystal(Long.parseLong(data.getOwncashvar()));
        UserInfoStore.getUserInfo().setCrystal(Long.parseLong(data.getOwncashvar()));
        String info = "<font color=\"#ffe329\">" + MyInfo.get().getNickName() + "</font> "
                + "<font color=\"#ffffff\">送你</font>"
                + "<font color=\"#ffe329\">" + giftItem.itemname + "</font>";
        personInfoHead.setOfflineTip(info);
        // The prize toast appears only when the total odds count is non-zero. Example: counts 1,
        // 2, 0 and 3 give 1×500 + 2×100 + 0×50 + 3×10 = 730, so the toast names a 730-times prize.
        // Every count must be a decimal integer string for parseInt.
        if (count != 0) {
            int prizeTotal = Integer.parseInt(data.getOdds500Count()) * 500;
            prizeTotal += Integer.parseInt(data.getOdds100Count()) * 100;
            prizeTotal += Integer.parseInt(data.getOdds50Count()) * 50;
            prizeTotal += Integer.parseInt(data.getOdds10Count()) * 10;

            ToastUtils.showToast("你送出的" + giftItem.itemname + "带来了好运，共获得" + prizeTotal + "倍大奖");
        }
    }

    /**
     * Empty details give a toast and a hideKeyboard call, and nothing is bound. Otherwise the
     * follow button appears, the live-room info is stored, and the avatar loads through a callback
     * that holds this activity.
     */
    private void bindUserInfo(UserDetailInfo detailInfo) {
        if (EmptyUtil.isEmpty(detailInfo)) {
            ToastUtils.showToast("当前主播不存在");
            hideKeyboard();
            return;
        }
        TextView followBt = personInfoHead.findViewById(R.id.tv_follow);
        followBt.setVisibility(View.VISIBLE);
        anchorInfo = detailInfo.getLiveRoomInfo();

        ImageLoader.loadAvatar(activity, detailInfo.getHeadImg(), new AvatarLoadCallback(this));

        // Any isMyFriend value above 0 shows the user as followed; 0 or less shows not followed.
        if (detailInfo.getIsMyFriend() > 0) {
            personInfoHead.setAttentionState(true);
        } else
            personInfoHead.setAttentionState(false);

        personInfoHead.bindInfo(detailInfo);

        View sendOffline = personInfoHead.findViewById(R.id.iv_send_offline);
        // The gift button's listener gets this activity and the bound details.
        sendOffline.setOnClickListener(new UserNameClickListener(this, detailInfo));

        titleView.setText(detailInfo.getNickName());
        levelView.showLevel(detailInfo.getConsumptionLevel(), detailInfo.getBaseLevel());


        // The live badge shows only when live-room info is present; its image is loaded at 14dp by
        // 14dp.
        if (EmptyUtil.isEmpty(detailInfo.getLiveRoomInfo())) {
            ViewUtils.setVisible(liveStateLayout, false);
        } else {
            ViewUtils.setVisible((liveStateLayout), true);
            ImageLoader.loadImage(livingImage, R.mipmap.living_wbp, AppUtils.dpToPx(this, 14.0F), AppUtils.dpToPx(this, 14.0F));

        }
    }

    /**
     * The dialog is created once and reused. Tabs are hidden and this activity is set as its
     * GiftSendCallback on every call. showFor runs only when the dialog is not already open, so
     * repeated taps do not reopen it.
     */
    void showGiftDialog(String anchorName, int userId) {
        if (giftDialog == null) {
            giftDialog = new GiftDialog(this);
        }
        giftDialog.setHideTabs(true);
        giftDialog.setSendListener(this);
        if (!giftDialog.isShowing()) {
            giftDialog.showFor(userId, anchorName);
        }
    }


    private AppBarLayout appBar;

    /**
     * Updates the header's follow state. It then posts ACTION_REFRESH_ATTENTION_LIST with the
     * target id and new state on the default EventBus for any subscriber to act on.
     */
    void updateAttention(boolean att, int targetId, JSONObject data) {
        personInfoHead.setAttentionState(att);
        EventBus.getDefault().post(new
                RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST, targetId, att));
    }

    /**
     * Acts only at pager positions 2 and 3: position 2 maps to fragments index 0 and position 3 to
     * index 1. Its int argument is passed to that list's setRefreshing.
     */
    final void notifyPageSelected(int itemAdapter) {
        if (viewPager.getCurrentItem()<2||viewPager.getCurrentItem()>3)
            return;
        BaseListView<AttentionListBean.AttentionBean, AttentionItemAdapter.ViewHolder> atv =
                fragments.get(viewPager.getCurrentItem() - 2);
        if (atv != null) {
            atv.setRefreshing(itemAdapter);
        }
    }

    /**
     * Auto-refreshes each list page at most once. Example: the first visit to position 3 refreshes
     * fragments.get(1) and records 3 as true; later visits stop at the loadedPages check. The size
     * check skips positions whose list does not exist yet.
     */
    final void loadPage(int position) {
        if (position<2||position>3) return;
        if (loadedPages.get(position)) return;
        if (position < fragments.size()+2) {
            BaseListView<AttentionListBean.AttentionBean, AttentionItemAdapter.ViewHolder> ai =
                    fragments.get(position - 2);
            if (ai != null) {
                ai.getRefreshView().autoRefresh();
                loadedPages.put(position, true);
            }
        }
    }

    /**
     * Registered by initTabs on the ranking page, where the page's JavaScript sees it as the
     * object "ranking".
     */
    class RankingJsInterface {
        final Context context;

        RankingJsInterface(Context ctx) {
            context = ctx;
        }

        @JavascriptInterface
        public void goRankList(int tabIndex) {
        }
    }
    /**
     * Registered on the level page as "otherlevel". topUp lets that page open the recharge screen,
     * using an intent built from the stored context.
     */
    class LevelJsInterface
    {
        private final Context context;

        LevelJsInterface(Context ctx) {
            context = ctx;
        }

        @JavascriptInterface
        public void topUp() {
            Intent intent = new Intent(context , ReChargeDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Four titles, but only two WebViews come from the loop. The follow and fan lists are appended
     * after them, so titles and views line up by index. Must run after initViews has found
     * viewPager and indicator, and uses userId for the URLs and lists.
     */
    private void initTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("排行榜");
        tabTitles.add("等级");
        tabTitles.add("关注");
        tabTitles.add("粉丝");
        if (EmptyUtil.isNotEmpty(views)) {
            views.clear();
        }

        // Counts only the web pages, not all four tabs.
        final int tabCount=2;
        for (int i = 0; i < tabCount; i++) {
            NestedScrollWebView showHtml = new NestedScrollWebView(this);
            configureWebView(showHtml);

            FrameLayout.LayoutParams pm1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            showHtml.setLayoutParams(pm1);
            // Pass 0 loads the ranking page from myRankUrl(userId); pass 1 loads the level page
            // from levelUrl(userId).
            if (i == 0) {
                //排行榜
                showHtml.addJavascriptInterface(new RankingJsInterface(this), "ranking");
                showHtml.loadUrl(ServerUrls.myRankUrl(userId));
            }
            else {
                showHtml.addJavascriptInterface(new LevelJsInterface(this) , "otherlevel");
                showHtml.loadUrl(ServerUrls.levelUrl(userId));

            }
            views.add(showHtml);
        }
        // Added in the same order as the titles 关注 and 粉丝. Position 2 holds the list built with
        // true, position 3 the one built with false.
        AttentionListView attent = new AttentionListView(this, userId, true);
        fragments.add(attent);
        views.add(attent.getRootView());
        AttentionListView fans = new AttentionListView(this, userId, false);
        fragments.add(fans);
        views.add(fans.getRootView());
        // Capacity 4, one slot per title; every position starts as not loaded.
        loadedPages = new SparseBooleanArray(tabTitles.size());

        ViewPagerAdapter pageAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(pageAdapter);
        TabNavigator tabNavigator = new TabNavigator(this);
        tabNavigator.setAdjustMode(true);
        TabTitleAdapter titleAdapter = new TabTitleAdapter();
        titleAdapter.setTitles(tabTitles);
        titleAdapter.setOnTabClickListener(new AnchorTabSelectListener(this));
        tabNavigator.setAdapter(titleAdapter);
        indicator.setNavigator(tabNavigator);

        viewPager.addOnPageChangeListener(new AnchorPagerListener(this));
        // tabCount - 1 = 1 keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(tabCount-1);
    }

    /**
     * Looks up the header and pager views and hides five header buttons: scan, settings, edit,
     * message and red dot. The live-state layout stays hidden until bindUserInfo decides whether
     * the user is live.
     */
    private void initViews() {
        appBar = findViewById(R.id.appbar_personal);
        dotLayout = findViewById(R.id.dotLayout);
        indicator = findViewById(R.id.indicatorView);
        viewPager = findViewById(R.id.viewpager);
        headBgImage = findViewById(R.id.sdv_head_bg);
        backButton = findViewById(R.id.iv_back);
        centerView = findViewById(R.id.view_center);
        titleView = findViewById(R.id.tv_title_name);
        levelView = findViewById(R.id.userLevel);
        liveStateLayout = (LinearLayout) findViewById(R.id.fl_live_state);
        livingImage = findViewById(R.id.sdv_living);
        personInfoHead = findViewById(R.id.person_info_head);
        personInfoHead.findViewById(R.id.iv_scan).setVisibility(View.GONE);
        personInfoHead.findViewById(R.id.iv_set).setVisibility(View.GONE);
        personInfoHead.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        personInfoHead.findViewById(R.id.iv_message).setVisibility(View.GONE);
        personInfoHead.findViewById(R.id.iv_circle_red).setVisibility(View.GONE);

        // Kept in pixels for later use with the header.
        headHeightPx = ScreenUtil.dpToPxWithContext(this, 70f);
        ViewUtils.setVisible(liveStateLayout, false);
    }

    private void initData() {
    }

    /**
     * 根据用户的id加载用户的个人详情信息
     */
    private void loadUserDetail() {
        // The response text is parsed only if it is non-empty and contains "{"; otherwise a
        // failure toast appears. A request error shows its own message. The parsed data goes to
        // bindUserInfo, which handles empty data itself.
        ApiClient.getJson(ServerUrls.userDetailUrl((long) userId))
                .subscribe(
                        rstData -> {
                            String json = rstData.toString();
                            if (EmptyUtil.isNotEmpty(json) && json.contains("{")) {


                                Gson gson = new Gson();
                                UserDetailResponseBean detail = gson.fromJson(json, UserDetailResponseBean.class);
                                bindUserInfo(detail.getData());
                            } else {
                                Toast.makeText(activity, "用户信息拉取失败", Toast.LENGTH_SHORT).show();
                            }
                        },
                        err1 -> {
                            Toast.makeText(activity, err1.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                );
    }

    /**
     * Each listener receives this activity. The fields they are attached to are set in initViews,
     * so that must run first.
     */
    private void bindListeners() {
        //滑动偏移监听
        appBar.addOnOffsetChangedListener(new AnchorOffsetListener(this));

        backButton.setOnClickListener(new AnchorDetailClickListener(this));
        liveStateLayout.setOnClickListener(new DetailButtonClickListener(this));
        personInfoHead.setOnClickCallback(new AnchorHeadCallback(this));
    }

    /**
     * 送礼事件
     *
     * @param info
     */
    @Override
    public void onSendGift(SendGiftInfo info) {
        // Forwards the recipient id, gift item and count from the dialog's SendGiftInfo.
        sendOfflineGift(info.toUserId, info.giftItem, info.num);
    }

    @Override
    public void showGiftPanel(SendGiftInfo info) {
        SendGiftHelper.showGiftPanel(this,info);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Yields 0 when the extra is missing.
        userId = intent.getIntExtra("USERID", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made transparent before the content view is set. Views must exist
        // before listeners and tabs, and the tabs are built before the details request starts.
        super.onCreate(savedInstanceState);
        ScreenUtil.setTransparentStatusBar(getWindow());
        setContentView(R.layout.activity_anchor_detail);
        initViews();
        bindListeners();
        initData();
        initTabs();
        loadUserDetail();

    }


    @Override
    protected void onDestroy() {
        // Each WebView page is stopped, removed from its parent and destroyed before
        // super.onDestroy. The list pages are not WebViews and are skipped.
        for (View v : views) {
            if (v instanceof WebView) {
                WebView webView = (WebView) v;
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        }
        super.onDestroy();
    }
}
