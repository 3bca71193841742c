/*
 * On confirm, passes the dialog's own selectedDate array, not a copy, to the listener if one is
 * set, then dismisses.
 */
package ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BirthdayDialog dialog;

    ConfirmClickListener(BirthdayDialog birthdayDialog) {
        this.dialog = birthdayDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onDateSelected(dialog.selectedDate);
        }
        dialog.dismiss();
    }
}
