package ui.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import ui.util.ToastUtils;
import ui.webView.IncomeJsBridge;

class WebAuthBridge extends IncomeJsBridge {
    final WebActivity webActivity;

    WebAuthBridge(WebActivity webActivity, Activity activity) {
        super(activity);
        this.webActivity = webActivity;
    }

    /**
     * The write-off page confirms: the screen closes with the result that deletes the account.
     */
    @JavascriptInterface
    public void writeOff() {
        webActivity.setResult(SettingActivity.requestCode);
        webActivity.finish();
    }

    /**
     * Overrides refreshIncome to show only a fixed toast.
     */
    @Override
    public void refreshIncome() {
        ToastUtils.show("认证合一");
    }
}
