package ui.activity;

import android.app.Activity;

import ui.util.ToastUtils;
import ui.webView.IncomeJsBridge;

class WebAuthBridge extends IncomeJsBridge {
    final WebActivity webActivity;

    WebAuthBridge(WebActivity webActivity, Activity activity) {
        super(activity);
        this.webActivity = webActivity;
    }

    /**
     * Overrides refreshIncome to show only a fixed toast.
     */
    @Override
    public void refreshIncome() {
        ToastUtils.show("认证合一");
    }
}
