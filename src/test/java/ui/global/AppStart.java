package ui.global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.ServerUrls;
import store.BaseConfig;

/**
 * Starts the program under Robolectric (the host) and prints what it shows:
 * {@code mvn -B test -Dtest=AppStart}. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("Application: " + AppStatus.application.getClass().getName());
        System.out.println("package " + AppConfig.packageName + " " + AppConfig.versionName + " (" + AppConfig.versionCode + ")");
        System.out.println("live host: " + ServerUrls.liveBaseUrl);
        System.out.println("socket: " + BaseConfig.getConfig().optJSONObject("DLInfo"));
    }
}
