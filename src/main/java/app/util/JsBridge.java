/*
 * Exposes methods to JavaScript running in a WebView. Only methods marked @JavascriptInterface can
 * be called from script. These calls arrive off the main thread, so the methods that act on the UI
 * post a Runnable through runOnUiThread, and each Runnable holds this bridge as its owner.
 */
package app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import ui.global.ActivityStack;
import ui.global.AppStatus;

public class JsBridge
{
    private Activity activity;
    private String tag;
    public JsBridge(Activity activity)
    {
        tag=getClass().getSimpleName();
        this.activity=activity;
    }
    @JavascriptInterface
    public void exitApp(){
        // Clears the activity stack, cancels every notification from this app and then calls
        // AppStatus.exitApp, all on the UI thread.
        activity.runOnUiThread(()->{
            ActivityStack.clearAll();
            ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            AppStatus.exitApp();
        });

    }
    @JavascriptInterface
    public void intoApp()
    {
        // intoApp, disagreeApp and exit only write this log line.
        Log.i(tag,"exit: ");
    }
    @JavascriptInterface
    public void disagreeApp()
    {
        Log.i(tag,"exit: ");
    }
    @JavascriptInterface
    public void exit()
    {
        Log.i(tag,"exit: ");
    }
    @JavascriptInterface
    public void GoPerson(int key)
    {
        activity.runOnUiThread(new PersonRunnable(this));
    }
    @JavascriptInterface
    public void share(String title, String desc, String link, String imgUrl)
    {
        activity.runOnUiThread(new ShareRunnable(this));
    }
    @JavascriptInterface
    public void goOtherWeb(String key, String title)
    {
        activity.runOnUiThread(new OtherWebRunnable(this));
    }
    @JavascriptInterface
    public void goRecharge(int channel, int price, int type)
    {
        activity.runOnUiThread(new RechargeRunnable(this));
    }
}
