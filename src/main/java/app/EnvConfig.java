/*
 * Repoints the shared ServerUrls endpoints to a fixed alternate set of hosts, but only when the
 * running application carries the debuggable flag. applyDebugUrls needs AppStatus.application to
 * be set first: if it is null the lookup throws, checkAppDebuggable returns false and every URL
 * keeps its prior value. Code that reads ServerUrls before this call still sees the old values.
 */
package app;

import android.content.pm.ApplicationInfo;

import app.common.ServerUrls;
import ui.global.AppStatus;

public class EnvConfig {
    public static boolean isDebuggable = true;

    //开发环境地址
    public static void applyDebugUrls(){
        if(checkAppDebuggable()){
            isDebuggable = true;
            ServerUrls.loginWebUrl = "https://lo.streamapp.example/login.aspx";
            ServerUrls.appShareUrl = "http://live.downloadhost.example/live/appdownload/appdownload.aspx";
            ServerUrls.payBaseUrl = "https://pay.streamapp.example";
            ServerUrls.protectUrl = "https://live.streamapp.example/event/Guard/Guard.aspx";
            ServerUrls.liveBaseUrl = "https://live.streamapp.example";
            ServerUrls.shareUrl = "https://share.streamapp.example";
            ServerUrls.appSalesUrl = "http://appesales.streamapp.example";
            ServerUrls.controlConsoleUrl = "http://liveadmin.streamapp.example";
            ServerUrls.payInfoUrl="https://pay.streamapp.example";
            ServerUrls.mainPageUrl = "https://www.streamapp.example";
        }
    }

    //配置的调试环境下
    private static boolean checkAppDebuggable(){
        try {
            // Debuggable means the FLAG_DEBUGGABLE bit is set in the application's flags.
            return (AppStatus.application.getApplicationInfo().
                    flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
