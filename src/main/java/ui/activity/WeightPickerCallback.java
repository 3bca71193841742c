/*
 * Stores the wheel-picked weight as an int in weightValue and shows it with a "kg" suffix.
 */
package ui.activity;

import ui.dialog.WheelPickerDialog;

class WeightPickerCallback implements WheelPickerDialog.OnItemSelectedListener {
	final EditDataActivity activity;

	WeightPickerCallback(EditDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String item) {
		activity.weightValue = Integer.parseInt(item);
		activity.weightText.setText(item + "kg");
	}
}
