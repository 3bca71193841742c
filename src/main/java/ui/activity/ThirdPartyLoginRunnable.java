/*
 * Finishes a third-party login. It creates the activity's LoginHelper on first use and stores it
 * there so later runs reuse it. Then it passes the platform and user info map to
 * onWechatAuthComplete.
 */
package ui.activity;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

import app.gift2.LoginHelper;

class ThirdPartyLoginRunnable implements Runnable {

    final LoginActivity activity;
    final Platform platform;
    final HashMap userInfoMap;

    ThirdPartyLoginRunnable(LoginActivity activity, Platform platform, HashMap userInfoMap) {
        this.activity = activity;
        this.platform = platform;
        this.userInfoMap = userInfoMap;
    }

    @Override
    public void run() {
        if (activity.loginHelper == null)
            activity.loginHelper = new LoginHelper();

        activity.loginHelper.onWechatAuthComplete(activity, platform, userInfoMap);
    }
}
