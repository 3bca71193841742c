/*
 * Chrome client for the web screen that routes file-chooser intents through the activity and fills
 * the title bar from the page title.
 */
package ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import app.common.EmptyUtil;

import ui.webView.AppWebView;
import ui.webView.AppWebChromeClient;

class WebChromeTitleClient extends AppWebChromeClient {
    final WebActivity webActivity;

    WebChromeTitleClient(WebActivity webActivity, AppWebView webView) {
        super(webView);
        this.webActivity = webActivity;
    }

    @Override
    public void openChooser(Intent intent, int requestCode) {
        // The chooser result comes back to WebActivity under the caller's requestCode.
        webActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title already set on the activity wins; the page title is used only when it is empty,
        // and an empty page title falls back to "欢快".
        if (EmptyUtil.isEmpty(webActivity.title)) {
            if (EmptyUtil.isEmpty(title)) {
                webActivity.titleBar.getMainTv().setText("欢快");
            } else {
                webActivity.titleBar.getMainTv().setText(title);
            }
        }
    }
}
