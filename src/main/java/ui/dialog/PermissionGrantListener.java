/*
 * Receives the audio permission result requested by LiveSendDialog.showPermissionDialog and
 * records it in the dialog's permissionGranted flag; a grant is also logged.
 */
package ui.dialog;

import app.common.Logger;

import app.util.PermissionHelper;

class PermissionGrantListener implements PermissionHelper.PermissionCallback {
    final LiveSendDialog activity;

    PermissionGrantListener(LiveSendDialog activity) {
        this.activity = activity;
    }
    @Override
    public void onDenied() {
        activity.permissionGranted = false;
    }

    @Override
    public void onGranted() {
        Logger.log("Kai:", "onGrand");
        activity.permissionGranted = true;
    }
}
