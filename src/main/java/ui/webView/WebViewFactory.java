/*
 * Zero-argument function that AppWebView's lazy uses to build its WebView. Each invoke creates a
 * new WebView from the stored context.
 */
package ui.webView;

import android.content.Context;
import android.webkit.WebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WebViewFactory extends Lambda<WebView> implements Function0<WebView> {
    final Context context;


    WebViewFactory(Context context) {
        super(0);
        this.context = context;
    }


    @Override
    public final WebView invoke() {
        return new WebView(this.context);
    }
}
