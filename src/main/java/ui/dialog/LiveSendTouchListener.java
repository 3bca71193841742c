/*
 * Logs the dialog's permission flag and asks the dialog to show its permission prompt on every
 * touch, consuming the event only while permission is not granted.
 */
package ui.dialog;

import android.view.MotionEvent;
import android.view.View;

import app.common.Logger;

class LiveSendTouchListener implements View.OnTouchListener {
    final LiveSendDialog dialog;

    LiveSendTouchListener(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.log("LiveSendContentDialog", "onTouch " + dialog.permissionGranted);
        dialog.showPermissionDialog();
        // 未获得权限时消费触摸事件
        return !dialog.permissionGranted;
    }
}
