/*
 * Cancels the birthday dialog when its cancel button is clicked, without notifying the date
 * listener.
 */
package ui.dialog;

import android.view.View;

class BirthdayCancelClickListener implements View.OnClickListener {

    final BirthdayDialog dialog;

    BirthdayCancelClickListener(BirthdayDialog birthdayDialog) {
        this.dialog = birthdayDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
