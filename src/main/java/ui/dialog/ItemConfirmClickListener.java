/*
 * Confirms a WheelPickerDialog choice: it reads the wheel's current position, looks up that string
 * in the list the wheel displays, passes it to the listener if one is set, and closes the dialog.
 */
package ui.dialog;

import android.view.View;

import java.util.ArrayList;

class ItemConfirmClickListener implements View.OnClickListener {
    final WheelPickerDialog dialog;
    final ArrayList items;

     ItemConfirmClickListener(WheelPickerDialog dialog, ArrayList items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // items is the same list given to setData, so positions line up.
        int position = dialog.wheelPicker.getCurrentItemPosition();
        if (dialog.selectListener!= null) {
            dialog.selectListener.onItemSelected((String) items.get(position));
        }
        dialog.dismiss();
    }
}
