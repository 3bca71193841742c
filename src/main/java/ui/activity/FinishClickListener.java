/*
 * Click handler that finishes the EditHeadImageActivity given to its constructor, whichever view
 * was clicked.
 */
package ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final EditHeadImageActivity activity;

    FinishClickListener(EditHeadImageActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        this.activity.finish();
    }
}
