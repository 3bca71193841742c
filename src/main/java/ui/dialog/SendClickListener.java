/*
 * Handles LiveSendDialog's send button: it submits the trimmed input with the current mode and tip
 * fields, runs matchTip on the same text, clears the field, and closes the dialog when sending
 * fails.
 */
package ui.dialog;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final LiveSendDialog dialog;

    SendClickListener(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String msg = dialog.editText.getText().toString().trim();
        boolean success = dialog.callback.onSend(msg,dialog.sendMode, dialog.tipText, dialog.tipTag);
        dialog.matchTip(msg);
        // The field is cleared after matchTip, which has already received the captured text.
        dialog.editText.setText("");
        if (!success) {
            dialog.dismiss();
        }
    }

}
