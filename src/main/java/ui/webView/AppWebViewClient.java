/*
 * WebView client for AppWebView that routes link clicks and keeps the host's progress views in
 * step with page loads. At each page start it hides the load status text and shows the bar only
 * when showProgress is on. The bar is hidden again when the page finishes or an error is received.
 */
package ui.webView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.util.ViewUtils;

public class AppWebViewClient extends WebViewClient {

    private final AppWebView appWebView;

    public AppWebViewClient(@NotNull AppWebView appWeb) {
        super();
        Intrinsics.checkParameterIsNotNull(appWeb, "appWeb");
        this.appWebView = appWeb;
    }

    /**
     * Routes by the URL text. Anything containing ".apk" goes to an external ACTION_VIEW activity.
     * Anything containing "tel:" is consumed and nothing opens. http and https URLs load in this
     * WebView, and any other scheme falls back to the default decision.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, @Nullable String url) {
        if(url!=null){
            Uri uri = Uri.parse(url);
            if (StringsKt.contains(url, ".apk", false)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Context context = this.appWebView.getContext();
                // Without a context no activity can be started, so the default decision is
                // returned.
                if (context != null) {
                    context.startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // A tel: match skips loading and falls through to return true, so the click is
            // swallowed.
            if (!StringsKt.contains(url, "tel:", false)) {
                if (!StringsKt.startsWith(url, "http://", false)&&!StringsKt.startsWith(url, "https://", false) ) return super.shouldOverrideUrlLoading(view, url);
                // Loading here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
            }

            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        appWebView.getLoadStatus().setVisibility(View.GONE);
        ViewUtils.setVisible(appWebView.getProgress(), appWebView.isShowProgress());
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        appWebView.getProgress().setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        appWebView.getProgress().setVisibility(View.GONE);
    }
}
