/*
 * On every wheel change, stores the text at the wheel's current item as the dialog's selection and
 * highlights it, ignoring the old and new values passed in.
 */
package ui.view;

import ui.callback.WheelChangeCallback;

class WheelSelectListener implements WheelChangeCallback {
    final SexPickerDialog dialog;

    WheelSelectListener(SexPickerDialog sexPickerDialog) {
        this.dialog = sexPickerDialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String item = (String) this.dialog.adapter.getItemText(wheel.getCurrentItem());
        this.dialog.selectedSex = item;
        this.dialog.highlightItem(item, this.dialog.adapter);
    }
}
