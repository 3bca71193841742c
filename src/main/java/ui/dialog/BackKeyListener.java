/*
 * Forwards back-key releases from a bottom-sheet dialog's window to that dialog's
 * onBackKeyPressed, whose result decides whether the key is consumed.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseBottomSheetDialog dialog;
    BackKeyListener(BaseBottomSheetDialog bottomSheetDialog){
        this.dialog = bottomSheetDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Key-downs are left unhandled, so a false result on the up event lets the dialog's
        // default back handling cancel it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
            return this.dialog.onBackKeyPressed();
        }
        return false;
    }
}
