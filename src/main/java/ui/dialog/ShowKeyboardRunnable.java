/*
 * Opens the soft keyboard for LiveSendDialog's input field, but only when the input manager exists
 * and is active and the dialog's window exists.
 */
package ui.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable{
    final LiveSendDialog dialog;

    ShowKeyboardRunnable(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && inputManager.isActive() && dialog.getWindow() != null) {
            // If no view in the window has focus, the request is skipped.
            if (dialog.getWindow().getCurrentFocus() != null) {
                inputManager.showSoftInput(dialog.editText, 0);
            }
        }
    }
}
