/*
 * Shows a web page of activities inside an AppWebView and routes the links that page opens.
 * initView installs ActivityWebViewClient and then loads the URL from
 * DataLoader.getActivityHallH5. The client sorts each URL by substring, in this order. Dial links
 * are swallowed, APK links and two game types go to the system through ACTION_VIEW, and links with
 * a title parameter open WebActivity with share data. Every other link opens WebActivity plainly.
 * Looked-up views are kept in a map that is cleared when the view is destroyed.
 */
package ui.hall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.huankuai.live.R;

import app.common.CryptoUtil;
import app.common.DataLoader;

import entity.WebShareInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ui.activity.WebActivity;
import ui.base.BaseFragment;
import ui.webView.AppWebView;
import ui.webView.AppWebViewClient;

public final class ActivityHallFragment extends BaseFragment {
    /**
     * Maps a view id to the view found under getView(); the map is created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for the id, or looks it up and caches it. It returns null without
     * caching when the fragment has no view yet, so callers such as ActivityWebViewClient's
     * constructor must run after the view exists.
     */
    public View findCachedView(int i2) {
        HashMap hashMap = this.viewCache;
        if (hashMap == null) {
            hashMap = new HashMap();
            this.viewCache = hashMap;
        }
        View obj = (View) hashMap.get(Integer.valueOf(i2));
        if (obj == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            obj = view.findViewById(i2);
            hashMap.put(Integer.valueOf(i2), obj);
            return obj;
        }
        return obj;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initView(View view) {
        ((AppWebView) findCachedView(R.id.appweb)).getWebView().setWebViewClient(new ActivityWebViewClient());
        AppWebView appWebView = (AppWebView) findCachedView(R.id.appweb);
        String url = DataLoader.getActivityHallH5();
        Intrinsics.checkNotNullExpressionValue(url, "DataLoader.getActivityHallH5()");
        appWebView.loadUrl(url);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view never gets views cached from the old hierarchy.
        clearViewCache();
    }

    public final class ActivityWebViewClient extends AppWebViewClient {
        public ActivityWebViewClient() {
            super((AppWebView) ActivityHallFragment.this.findCachedView(R.id.appweb));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            String queryParameter;
            if (str != null) {
                Uri parse = Uri.parse(str);
                if (kotlin.text.StringsKt.contains(str, "tel:", false)) {
                    return true;
                }
                if (kotlin.text.StringsKt.contains(str, ".apk", false)) {
                    ActivityHallFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                    return true;
                } else if (kotlin.text.StringsKt.contains(str, "game", false)) {
                    String queryParameter2 = parse.getQueryParameter("type");
                    if (queryParameter2 != null) {
                        // The switch keys on hashCode, and equals confirms the match. Only type
                        // "game" or "2dxgame" starts ACTION_VIEW; any other type, or no type,
                        // still returns true, so the URL is consumed without loading.
                        switch (queryParameter2.hashCode()) {
                            case 3165170:
                                if (queryParameter2.equals("game")) {
                                    ActivityHallFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                                    break;
                                } else {
                                    return true;
                                }
                            case 107446584:
                                if (queryParameter2.equals("2dxgame")) {
                                    ActivityHallFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                                    break;
                                } else {
                                    return true;
                                }
                        }
                    }
                    return true;
                } else if (!kotlin.text.StringsKt.contains(str, "title", false) || (queryParameter = parse.getQueryParameter("title")) == null) {
                    WebActivity.start(ActivityHallFragment.this.getContext(), str, "活动", 0);
                    return true;
                } else {
                    // The decoded title parameter becomes the share text, the decoded full URL the
                    // share link, and the app name the share title.
                    WebShareInfo webShareInfo = new WebShareInfo();
                    String shareContent = CryptoUtil.decodeEscapes(queryParameter);
                    Intrinsics.checkNotNullExpressionValue(shareContent, "CoderTool.decodeUnicode(this@run)");
                    webShareInfo.setShareContent(shareContent);
                    String shareUrl = CryptoUtil.decodeEscapes(str);
                    Intrinsics.checkNotNullExpressionValue(shareUrl, "CoderTool.decodeUnicode(url)");
                    webShareInfo.setShareUrl(shareUrl);
                    String string = ActivityHallFragment.this.getResources().getString(com.huankuai.live.R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.app_name)");
                    webShareInfo.setShareTitle(string);
                    WebActivity.start(ActivityHallFragment.this.getContext(), str, "活动", 0, "", webShareInfo);
                    return true;
                }
            } else {
                return super.shouldOverrideUrlLoading(webView, str);
            }
        }
    }
}
