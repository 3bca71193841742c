/*
 * Dialog button handler whose only action is to close the dialog, with no request or list change.
 */
package ui.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final AttentionListActivity activity;

    DismissOnClickListener(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
