/*
 * Checks and requests Android runtime permissions for one activity and reports the outcome through
 * a PermissionCallback. requestPermissions and requestFragmentPermissions call onGranted at once
 * when everything is already granted. Otherwise they start the system request with this helper's
 * requestCode, and the answer arrives only if the activity or fragment passes its
 * onRequestPermissionsResult arguments to onRequestResult. Call setCallback before requesting,
 * because with a null callback both outcomes are silently dropped. The static arrays are
 * ready-made permission groups to pass in.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper
{
    public static String[] storagePhonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static String[] cameraAudioPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    public static String[] cameraStoragePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] audioPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };
    public static String[] allPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private Activity activity;
    private int requestCode;
    private PermissionCallback callback;
    private List<String> grantedPermissions;

    public PermissionHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Checks every permission even after the first miss. Empty varargs give true, so a request
     * with no permissions just calls onGranted.
     */
    public boolean hasAllPermissions(String... permissions) {
        boolean rt = true;
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED)
                rt = false;
        }
        return rt;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }


    public void requestPermissions(String... permissions) {
        if (hasAllPermissions(permissions)) {
            if (callback != null) callback.onGranted();
        } else ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The system result goes to the fragment's onRequestPermissionsResult, which must call
     * onRequestResult.
     */
    public void requestFragmentPermissions(Fragment fragment,String... permissions) {
        if (hasAllPermissions(permissions)) {
            if (callback != null) callback.onGranted();
        } else fragment.requestPermissions(permissions, requestCode);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void onRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so helpers that use different codes can
        // share one activity callback.
        if (requestCode != this.requestCode) return;
        // An empty result array, as when the request is cancelled, reports nothing.
        boolean allGranted = grantResults.length > 0;
        // Stops at the first denial when a callback is set: onDenied is called once and onGranted
        // never is. For example, [GRANTED, DENIED] calls onDenied.
        for (int i = 0; i < grantResults.length; i++) {
            int res = grantResults[i];
            if (res == PackageManager.PERMISSION_GRANTED) addGranted(permissions[i]);
            else {
                if (callback != null) {
                    callback.onDenied();
                    return;
                }
                allGranted = false;
            }
        }
        if (allGranted && callback != null) {
            callback.onGranted();
        }
    }

    private void addGranted(String per) {
        if (grantedPermissions == null) {
            grantedPermissions = new ArrayList<>();
            grantedPermissions.add(per);
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

    }
}
