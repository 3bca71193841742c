/*
 * Shows the three values picked in the body-measure dialog on the edit-data screen as "a /b /c" in
 * measureText.
 */
package ui.activity;

import ui.view.BodyMeasureDialog;

class DatePickerDisplayCallback implements BodyMeasureDialog.OnMeasureSelectedListener {
	final EditDataActivity activity;

	DatePickerDisplayCallback(EditDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMeasureSelected(int[] attr) {
		activity.measureText.setText(attr[0] + " /" + attr[1] + " /" + attr[2]);
	}
}
