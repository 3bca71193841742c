/*
 * Runs once per process before any screen, recording the Application and filling AppConfig's
 * package name, app name, device id and version. It then starts the preferences, HTTP client, SDKs
 * and base config, in that order.
 */
package ui.global;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.huankuai.live.R;

import app.http.ApiClient;
import app.util.SdkManager;
import store.BaseConfig;
import store.UserPreUtils;

/**
 * Sets what the code reads before the first screen: AppStatus, AppConfig, the preferences, the HTTP
 * client, the SDKs and the base config.
 */
public class LiveApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since helpers such as ToastUtils read AppStatus.application.
        AppStatus.application = this;
        AppConfig.packageName = getPackageName();
        AppConfig.appName = getString(R.string.app_name);
        AppConfig.cookie = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionName = info.versionName;
            AppConfig.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package stops startup with an unchecked exception
            // rather than leaving the version fields unset.
            throw new IllegalStateException(e);
        }
        UserPreUtils.init(this);
        ApiClient.INSTANCE.init();
        SdkManager.getInstance().start();
        BaseConfig.initConfigJson();
    }
}
