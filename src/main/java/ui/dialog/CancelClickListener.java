/*
 * Click handler that closes its WheelPickerDialog without calling the select listener, unlike the
 * confirm handler.
 */
package ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final WheelPickerDialog dialog;

    CancelClickListener(WheelPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
