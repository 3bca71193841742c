/*
 * View click listener that closes the ReportDialog it was built with; the clicked view is ignored.
 */
package ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ReportDialog dialog;

    DismissClickListener(ReportDialog reportDialog) {
        this.dialog = reportDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.dismiss();
    }
}
