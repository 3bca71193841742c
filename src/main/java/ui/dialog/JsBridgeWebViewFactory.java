/*
 * Builds the web view for GiftDialog: full size, not destroyed automatically, with a WebJsBridge
 * exposed to page scripts. Each invoke returns a new view.
 */
package ui.dialog;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ui.webView.AppWebView;

final class JsBridgeWebViewFactory extends Lambda<AppWebView> implements Function0<AppWebView> {

    final GiftDialog host;

    JsBridgeWebViewFactory(GiftDialog host) {
        super(0);
        this.host = host;
    }

    @Override
    public final AppWebView invoke() {
        AppWebView webView = new AppWebView(host.context, null, 0, 6, null);
        webView.setNeedAutoDestory(false);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Scripts in loaded pages reach the bridge as window.webgame; each call creates a new
        // bridge bound to the same GiftDialog.
        webView.getWebView().addJavascriptInterface(host.new WebJsBridge(), "webgame");
        return webView;
    }
}
