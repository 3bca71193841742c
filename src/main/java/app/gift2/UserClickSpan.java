package app.gift2;

import android.text.TextUtils;

import app.util.PermissionHelper;

import store.UserPreUtils;

import ui.activity.SplashActivity;
import ui.webView.AppWebView;

/**
 * Last start-up step of the splash screen: asks for the phone-state and storage permissions, and
 * once they are answered either way moves the splash on (see proceed). The permission page view
 * stays as the layout left it.
 */
public final class UserClickSpan {

    private static final int REQUEST_CODE = 1001;

    public interface Listener {
        void onLoginRequired();
    }

    /**
     * The activity must forward its permission results to the returned helper. When everything is
     * already granted the splash moves on at once.
     */
    public static PermissionHelper create(SplashActivity activity, AppWebView webPermissionView) {
        PermissionHelper helper = new PermissionHelper(activity, REQUEST_CODE);
        helper.setCallback(new SplashPermissionCallback(activity));
        helper.requestPermissions(PermissionHelper.storagePhonePermissions);
        return helper;
    }

    /**
     * With a stored token MainSocketCenter has already logged in again after the verify reply, and
     * that login result decides the next page; without one the listener is sent to log in.
     */
    static void proceed(Listener listener) {
        if (TextUtils.isEmpty(UserPreUtils.getToken())) {
            listener.onLoginRequired();
        }
    }
}
