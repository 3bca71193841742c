/*
 * Continues CreateLiveActivity setup when permissions are granted and closes the activity when
 * they are denied.
 */
package ui.activity;

import com.huankuai.live.R;

import app.util.PermissionHelper;

import ui.util.ToastUtils;

class CreatePermissionCallback implements PermissionHelper.PermissionCallback {
    final CreateLiveActivity activity;

    CreatePermissionCallback(CreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        // Without the permissions the screen stops here: it shows a message and finishes.
        ToastUtils.show(R.string.start_live_fail_on_permission);
        activity.finish();
    }

    @Override
    public void onGranted() {
        // Views are set up before the preview fragment is added.
        activity.initViews();
        activity.addPreviewFragment();
    }
}
