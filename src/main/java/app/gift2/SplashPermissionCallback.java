/*
 * Permission callback for the splash screen that calls UserClickSpan.proceed on both grant and
 * denial, so the launch continues whatever the user chooses.
 */
package app.gift2;

import app.util.PermissionHelper;

import ui.activity.SplashActivity;

final class SplashPermissionCallback implements PermissionHelper.PermissionCallback {
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        UserClickSpan.proceed(this.activity);
    }

    @Override
    public void onDenied() {
        UserClickSpan.proceed(this.activity);
    }
}
