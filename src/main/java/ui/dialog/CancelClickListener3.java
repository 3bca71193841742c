package ui.dialog;

import android.view.View;

/**
 * cancel() also notifies any cancel listener before dismissing.
 */
class CancelClickListener3 implements View.OnClickListener {

    final BirthdayDialog dialog;

    CancelClickListener3(BirthdayDialog birthdayDialog) {
        this.dialog = birthdayDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
