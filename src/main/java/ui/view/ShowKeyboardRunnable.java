/*
 * Toggles the soft keyboard through the system InputMethodManager obtained from the edit text's
 * context, passing no show flags and HIDE_NOT_ALWAYS as the hide flag.
 */
package ui.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SeparatedEditText view;

    ShowKeyboardRunnable(SeparatedEditText separatedEditText) {
        this.view = separatedEditText;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
