/*
 * Implements the keyboard visibility callbacks for a LiveSendDialog; both handlers are empty.
 */
package ui.dialog;

import ui.view.SoftKeyboardListenEditText;

class SoftKeyboardStateListener implements SoftKeyboardListenEditText.KeyboardListener{
    final LiveSendDialog dialog;

    SoftKeyboardStateListener(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardHidden() {
    }
}
