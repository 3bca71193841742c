/*
 * Starts the head-image editor's photo capture when camera permission is already granted.
 * Otherwise it requests the activity's cameraPermissions under request code 99.
 */
package ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class EditHeadClickListener implements View.OnClickListener {
    final EditHeadImageActivity activity;
    EditHeadClickListener(EditHeadImageActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        String permission = Manifest.permission.CAMERA;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity.getApplication(), permission);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            //拥有权限，执行操作
            activity.takePhoto();
        } else {
            // The answer arrives in the activity's onRequestPermissionsResult under request code
            // 99.
            ActivityCompat.requestPermissions(activity, activity.cameraPermissions, 99);
        }

    }
}
