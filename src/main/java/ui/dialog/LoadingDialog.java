/*
 * Wraps a BlockingProgressDialog showing the given message, or a default one when the message is
 * null.
 */
package ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private final String message = "正在发送中,请稍候...";
    public ProgressDialog dialog;

    public LoadingDialog(Context c, String msg) {
        dialog = new BlockingProgressDialog(this, c);
        dialog.setCancelable(true);
        if (msg == null) {
            dialog.setMessage(message);
        } else
            dialog.setMessage(msg);
    }

    public void show() {
        // Any exception from showing is swallowed, so the caller never sees a failure.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        // Both dismiss and cancel are called, and any exception is swallowed.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
        } catch (Exception e) {

        }
    }
}
