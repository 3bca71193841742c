/*
 * Decides how the web screen handles each navigation. For webType 2 the activity's handleUrl
 * decides alone; otherwise query parameters set orientation, fullscreen and title-bar visibility,
 * "CloseGame" URLs step back, and Alipay start links open the Alipay app.
 */
package ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import ui.util.UiUtils;
import ui.util.ScreenUtil;
import ui.util.UrlUtil;
import ui.util.ToastUtils;
import ui.util.ViewUtils;
import ui.webView.AppWebView;
import ui.webView.AppWebViewClient;

class WebUrlOverrideClient extends AppWebViewClient {
    final WebActivity webActivity;

    WebUrlOverrideClient(WebActivity webActivity, AppWebView webView) {
        super(webView);
        this.webActivity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        if (webActivity.webType == 2) {
            return webActivity.handleUrl(url);
        } else {
        Uri uri = Uri.parse(url);
        String browser = uri.getQueryParameter("browser");
        String fullscreen = uri.getQueryParameter("fullscreen");
        if (browser != null) {
            // Crossscreen hides the title bar and goes landscape; Verticalscreen goes portrait but
            // leaves the title bar as it is.
            if ("Crossscreen".equals(browser)) {
                ViewUtils.setVisible(webActivity.titleBar, false);
                ScreenUtil.setLandscape(webActivity.activity, true);

            } else if ("Verticalscreen".equals(browser)) {
                ScreenUtil.setLandscape(webActivity.activity, false);
            }
        }

        // fullscreen=1 or a URL containing "gamecenter" is loaded in this view and returns true,
        // skipping the base client.
        if ("1".equals(fullscreen) || UrlUtil.contains(url, "gamecenter")) {
            ScreenUtil.setFullScreenFlags(webActivity.getWindow());
            ViewUtils.setVisible(webActivity.titleBar, false);
            view.loadUrl(url);
            return true;
        }

        if (UrlUtil.contains(url, "CloseGame")) {
            webActivity.webView.goBackIfPossible();
            ScreenUtil.setLandscape(webActivity.activity, false);
        } else if (url.contains("platformapi/startapp")
                || (Build.VERSION.SDK_INT > 23
                && url.contains("platformapi")
                && url.contains("startapp"))) {
            if (UiUtils.isAlipayInstalled(webActivity)) {
                webActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } else {
                ToastUtils.show("未检测到支付宝客户端，请安装后重试");
            }
        }
        }

        // In every case but fullscreen and webType 2, the base client's answer is returned, even
        // after an Alipay intent.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
