/*
 * Handles the keyboard's send action for LiveSendDialog by submitting the trimmed input with the
 * dialog's current mode and tip fields, clearing the field, and closing the dialog when the
 * callback reports failure.
 */
package ui.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final LiveSendDialog dialog;

    EditorActionListener(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is consumed; any other action returns false so the editor applies
        // its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String msg = dialog.editText.getText().toString().trim();
            boolean bl = dialog.callback.onSend(msg,dialog.sendMode, dialog.tipText, dialog.tipTag);
            dialog.editText.setText("");
            if (!bl)
                dialog.dismiss();
            return bl;
        }
        return false;
    }
}
