/*
 * Stores the wheel-picked height as an int in heightValue and shows it with a "cm" suffix; an item
 * that is not plain digits makes parseInt throw.
 */
package ui.activity;

import ui.dialog.WheelPickerDialog;

class HeightPickerCallback implements WheelPickerDialog.OnItemSelectedListener {
    final EditDataActivity activity;

    HeightPickerCallback(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item) {
        activity.heightValue = Integer.parseInt(item);
        activity.heightText.setText(item + "cm");
    }
}
