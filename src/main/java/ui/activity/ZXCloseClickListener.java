/*
 * Click handler that finishes the ZXActivity given to its constructor, for any clicked view.
 */
package ui.activity;

import android.view.View;

class ZXCloseClickListener implements View.OnClickListener {
    final ZXActivity activity;

    ZXCloseClickListener(ZXActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        this.activity.finish();
    }
}
