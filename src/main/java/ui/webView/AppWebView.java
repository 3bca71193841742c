/*
 * Frame layout that wraps a lazily created WebView together with a progress bar and a load-status
 * text from its inflated layout. The constructor inflates the layout, then creates the WebView and
 * inserts it at index 0 beneath the layout's own views. It also attaches an AppWebViewClient and
 * an AppWebChromeClient, which read showProgress and the cached child views back from this class.
 * originUrl records the URL last loaded through this class and marks the start page for
 * goBackIfPossible. Unless disabled through setNeedAutoDestory, the WebView is destroyed when this
 * view leaves its window.
 */
package ui.webView;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huankuai.live.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class AppWebView extends FrameLayout {

    /**
     * Unsynchronized lazy (mode NONE) holding the WebView. It is first read in initWebView during
     * construction.
     */
    private final Lazy webViewLazy;

    private boolean showProgress = true;
    private boolean needAutoDestroy = true;

    private String originUrl;

    public AppWebView(Context context) {
        // Mask 6 has both default bits set, so attrs becomes null and defStyle becomes 0.
        this(context, null, 0, 6, null);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and only defaults defStyle to 0.
        this(context, attrs, 0, 4, null);
    }

    public AppWebView(@NotNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkParameterIsNotNull(context, "context");
        // The lazy must exist before initWebView, which reads it through getWebView.
        this.webViewLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new WebViewFactory(context));
        // Inflated before initWebView so the WebView added at index 0 sits beneath the layout's
        // progress bar and status text.
        LayoutInflater.from(context).inflate(R.layout.view_webview, this);
        initWebView();
    }

    // mask bit 2 falls back to no attrs, bit 4 to defStyle 0
    public AppWebView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    private final void initWebView() {
        addView(this.getWebView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebView webView = this.getWebView();
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets pages loaded over https also load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Both clients keep a reference to this view so they can reach its progress bar, load
        // status and showProgress flag.
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));
    }

    private HashMap viewCache;

    /**
     * Looks up an id once and keeps the result, with ids boxed as map keys. A null lookup is
     * stored, but a null entry reads the same as a missing one, so that id is searched again on
     * each call. Entries are never removed, so views later taken out by removeAllViews in
     * destroyWebView are still returned from the cache.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view;
        if ((view = (View)viewCache.get(id)) == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Disables JavaScript and stops loading before destroy, then removes every child, including
     * the progress bar and status text. The WebView may not be used after destroy.
     */
    public final void destroyWebView() {
        WebView webView = this.getWebView();
        Intrinsics.checkExpressionValueIsNotNull(webView.getSettings(), "webView.settings");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.stopLoading();
        webView.clearHistory();
        webView.destroy();
        this.removeAllViews();
    }

    public final void loadUrl(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "Url");
        originUrl=url;
        getWebView().loadUrl(url);
    }

    public final void loadUrlWithHeaders(@NotNull String url, @NotNull Map<String, String> extraHeaders) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(extraHeaders, "extraHeaders");
        originUrl=url;
        getWebView().loadUrl(url,extraHeaders);
    }

    public final boolean isShowProgress() {
        return this.showProgress;
    }

    /**
     * Goes back only when the current URL is null or does not start with originUrl and there is
     * history. On the start page, or any page whose URL begins with it, it returns false without
     * navigating. For example, with originUrl "/home", a current "/home/list" returns false, while
     * a current "/other" with history goes back and returns true.
     */
    public final boolean goBackIfPossible() {
        WebView webView = this.getWebView();
        String titleUrl = webView.getUrl();
        if (titleUrl == null || !StringsKt.startsWith(titleUrl, String.valueOf(this.originUrl), false)) {
            if (!webView.canGoBack()) {
                return false;
            } else {
                webView.goBack();
                return true;
            }
        } else {
            return false;
        }
    }

    @NotNull
    public final TextView getLoadStatus() {
        View view = this.findCachedView(R.id.load_statu);
        Intrinsics.checkExpressionValueIsNotNull(view, "load_statu");
        return (TextView)view;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    @NotNull
    public final ProgressBar getProgress() {
        View view = this.findCachedView(R.id.web_loading);
        Intrinsics.checkExpressionValueIsNotNull(view, "web_loading");
        return (ProgressBar)view;
    }

    public final WebView getWebView() {
        // The first call creates the WebView through WebViewFactory with the constructor's
        // context; later calls return that same instance.
        return (WebView)this.webViewLazy.getValue();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On by default. In that case reattaching this view later leaves it empty, because
        // destroyWebView has removed all its children.
        if (this.needAutoDestroy) {
            this.destroyWebView();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to colour only the WebView; the frame's own background is left unchanged.
        WebView webView = this.getWebView();
        webView.setBackgroundColor(color);
    }

    public final void setNeedAutoDestory(boolean value) {
        this.needAutoDestroy = value;
    }

    public final void setOriginUrl(String data) {
        this.originUrl = data;
    }

    public final void setShowProgress(boolean value) {
        this.showProgress = value;
    }


}
