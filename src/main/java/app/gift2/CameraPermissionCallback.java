/*
 * Receives the camera permission result requested by ScanPermissionHelper: a grant starts the
 * ZXActivity scanner from the stored activity, and a denial shows a short failure toast instead.
 */
package app.gift2;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.util.PermissionHelper;

import ui.activity.ZXActivity;

final class CameraPermissionCallback implements PermissionHelper.PermissionCallback {
    final Activity activity;

    CameraPermissionCallback (Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Activity host = this.activity;
        host.startActivity(new Intent(host, ZXActivity.class));
    }

    @Override
    public void onDenied() {
        Toast.makeText(this.activity, "失败", Toast.LENGTH_SHORT).show();
    }
}
