/*
 * Click handler that dismisses the dialog it was built with; the teen tip dialog attaches it to
 * its ignore button.
 */
package ui.activity.teenager;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListener implements OnClickListener {
    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
