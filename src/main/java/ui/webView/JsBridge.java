/*
 * Exposes methods that page JavaScript can call through a WebView, each marked with
 * @JavascriptInterface. The host activity is held only weakly. WebView runs these calls on a
 * background thread, so the methods that act on the activity post a runnable to its UI thread, and
 * they do nothing if the activity has already been collected. getIdPhone also writes the received
 * id and phone number into the shared MyInfo object before posting.
 */
package ui.webView;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import store.MyInfo;

public class JsBridge {

    private final String interfaceName = "JsInterface";
    /**
     * Weak so that a page holding this bridge does not keep a finished activity alive; every use
     * must null-check the result of get().
     */
    private final WeakReference<FragmentActivity> activityRef;


    public JsBridge(FragmentActivity activity) {
        activityRef = new WeakReference<FragmentActivity>(activity);
    }

    @JavascriptInterface
    public void close() {

    }

    @JavascriptInterface
    public final void exit() {

    }

    @JavascriptInterface
    public final void exitApp() {

        final FragmentActivity datum = activityRef.get();
        if (datum != null) {
            datum.runOnUiThread(new AppStatusRunnable());
        }
    }

    @JavascriptInterface
    public final void goOtherWeb(String url, String extra) {

    }

    @JavascriptInterface
    public void goRankList(int i) {
        FragmentActivity host = activityRef.get();
        if (host != null) {
            host.runOnUiThread(new OpenGiftRankRunnable(host, i));
        }
    }

    @JavascriptInterface
    public final void goRecharge(int first, int second, int third) {

    }

    @JavascriptInterface
    public final void GoPerson(int i) {

    }

    @JavascriptInterface
    public final void intoApp() {

    }

    @JavascriptInterface
    public void getIdPhone(String id, String phone) {
        // Reuses the existing RealName1Bean if one is present and creates one, as an inner
        // instance of the MyInfo object, only when it is null; the two fields are then overwritten
        // either way.
        MyInfo.get().realName1 = (null == MyInfo.get().realName1 ? MyInfo.get().new RealName1Bean() : MyInfo.get().realName1);
        MyInfo.get().realName1.phoneNum = phone;
        MyInfo.get().realName1.realID = id;
        // The shared fields are written before the activity check, so they are stored even when no
        // activity is left to receive the runnable.
        final FragmentActivity datum = activityRef.get();
        if (datum != null) {
            datum.runOnUiThread(new BindSuccessRunnable());
        }
    }

    @JavascriptInterface
    public void myTopUp() {
        FragmentActivity host = activityRef.get();
        if (host != null) {
            host.runOnUiThread(new OpenRechargeRunnable(host));
        }
    }

    @JavascriptInterface
    public final void share(String shareTitle, String shareText, String shareUrl, String shareImageUrl) {
        FragmentActivity host = activityRef.get();
        if (host != null) {
            host.runOnUiThread(new ShareDialogRunnable(host, shareTitle, shareText, shareUrl, shareImageUrl));
        }
    }

    @JavascriptInterface
    public void openTeen() {
        FragmentActivity host = activityRef.get();
        if (host != null) {
            host.runOnUiThread(new OpenTeenPswRunnable(host));
        }
    }
}
