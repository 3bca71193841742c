/*
 * Opens the ZXActivity scanner, requesting the camera permission first when needed.
 */
package app.gift2;

import android.app.Activity;
import android.content.Intent;

import app.util.PermissionHelper;

import ui.activity.ZXActivity;

public class ScanPermissionHelper {
    public static PermissionHelper openScanner(Activity activity, androidx.fragment.app.Fragment tempFragment) {

        // Request code 1003 tags the permission request, and the helper is returned in both
        // branches.
        PermissionHelper permissionHelper = new PermissionHelper(activity, 1003);
        // When the permission is not yet granted, the request goes through the fragment and
        // CameraPermissionCallback starts the scanner after a grant. Otherwise the scanner starts
        // at once.
        if (!permissionHelper.hasPermission("android.permission.CAMERA")) {
            permissionHelper.requestFragmentPermissions(tempFragment, "android.permission.CAMERA");
            permissionHelper.setCallback(new CameraPermissionCallback(activity));
        } else {
            activity.startActivity(new Intent(activity, ZXActivity.class));
        }
        return permissionHelper;

    }
}
