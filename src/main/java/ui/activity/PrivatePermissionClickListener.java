/*
 * Click listener that does nothing but finish the private permission activity, whichever view it
 * is attached to.
 */
package ui.activity;

import android.view.View;

final class PrivatePermissionClickListener implements View.OnClickListener {
    final PrivatePermissionActivity activity;

    PrivatePermissionClickListener(PrivatePermissionActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
