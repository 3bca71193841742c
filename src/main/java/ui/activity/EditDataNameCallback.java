/*
 * Copies the item chosen in the sex picker dialog into the edit-data screen's sexText label;
 * nothing else is stored.
 */
package ui.activity;

import ui.view.SexPickerDialog;

class EditDataNameCallback implements SexPickerDialog.OnSexSelectedListener {
    final EditDataActivity activity;

    EditDataNameCallback(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String item) {
        activity.sexText.setText(item);
    }
}
