/*
 * Cancel button of the unfollow dialog: it only closes the dialog, leaving the list unchanged.
 */
package ui.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AttentionListView owner;

    DismissClickListener(AttentionListView view) {
        owner = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
