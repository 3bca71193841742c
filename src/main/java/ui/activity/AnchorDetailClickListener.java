/*
 * Click listener whose only effect is to ask the anchor detail activity to hide the soft keyboard.
 */
package ui.activity;

import android.view.View;

class AnchorDetailClickListener implements View.OnClickListener {
    final AnchorDetailActivity activity;

    AnchorDetailClickListener(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.hideKeyboard();
    }
}
