/*
 * Opens the head-image editing screen from the edit-data screen with startActivityForResult, so
 * its result comes back under request code 3.
 */
package ui.activity;

import android.content.Intent;
import android.view.View;

class EditHeadImageClickListener implements View.OnClickListener {
    final EditDataActivity activity;

    EditHeadImageClickListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditHeadImageActivity.class);
        activity.startActivityForResult(intent, 3);
    }
}
