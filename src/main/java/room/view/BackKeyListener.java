/*
 * Dialog key listener that steps back inside the FreeCoinDialog's web content. It consumes the
 * back key only when that content could go back, and otherwise lets the dialog handle it.
 */
package room.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final FreeCoinDialog dialog;

    BackKeyListener(final FreeCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // The && chain means goBackIfPossible runs only on a back-key press, never on its release.
        // A false result lets the dialog close as usual.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && this.dialog.web.goBackIfPossible();
    }
}
