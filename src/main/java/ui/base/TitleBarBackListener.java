/*
 * Handles back-icon clicks for TitleBarActivity by calling onBackPressed, so the activity's normal
 * back handling applies.
 */
package ui.base;

import android.view.View;

final class TitleBarBackListener implements View.OnClickListener {
    final TitleBarActivity owner;

    TitleBarBackListener(TitleBarActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.onBackPressed();
    }
}
