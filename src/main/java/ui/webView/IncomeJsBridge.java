/*
 * Object exposed to page JavaScript, whose annotated methods run on a WebView background thread.
 * UI work is therefore posted to the activity with runOnUiThread. The activity is held weakly, and
 * calls that need it are dropped once it has been collected. Subclasses supply refreshIncome,
 * which the bind dialog's confirm button invokes.
 */
package ui.webView;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.common.Logger;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import store.UserPreUtils;

public abstract class IncomeJsBridge {

    private final WeakReference<Activity> activityRef;
    private final String tag;

    public abstract void refreshIncome();

    @JavascriptInterface
    public void alertMsg(String msg) {
        Logger.debug(tag, "alertMsg :");
        Activity activity = this.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread((Runnable) (new ShowAlertRunnable(msg)));
        }
    }

    @JavascriptInterface
    public String clickMyIncome() {
        Logger.debug(tag, "clickMyIncome :");
        // Runs on the JavaScript thread and returns the stored user key straight to the page.
        return UserPreUtils.getKey();
    }

    @JavascriptInterface
    public void bindMsg(int value) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread((Runnable) (new BindPhoneRunnable(activity, this)));
        }
    }


    public IncomeJsBridge( Activity activity) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.tag = "IncomeJs";
        this.activityRef = new WeakReference<>(activity);
    }


}
