/*
 * A tap hands off to the edit-data screen's saveData; this listener does no work of its own.
 */
package ui.activity;

import android.view.View;

class EditDataClickListener implements View.OnClickListener {
    final EditDataActivity activity;

    EditDataClickListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveData();
    }
}
