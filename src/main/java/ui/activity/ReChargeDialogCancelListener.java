/*
 * Dialog button listener that finishes the recharge detail activity. It ignores the button index,
 * so any button it is set on closes the screen.
 */
package ui.activity;

import android.content.DialogInterface;

class ReChargeDialogCancelListener implements DialogInterface.OnClickListener {
    final ReChargeDetailActivity activity;

    ReChargeDialogCancelListener(ReChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
