/*
 * Handles the refuse button of the privacy dialog: it unchecks the passed CheckedTextView, sets
 * its tag to false so the tag matches the check state, and dismisses the dialog.
 */
package app.gift2;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;

class RefuseClickListener implements View.OnClickListener {
    final LoginDialogHelper helper;
    final Dialog dialog;
    final CheckedTextView checkView;

    RefuseClickListener(LoginDialogHelper loginDialogHelper, CheckedTextView checkedTextView, Dialog dialog) {
        this.helper = loginDialogHelper;
        this.checkView = checkedTextView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.checkView.setChecked(false);
        this.checkView.setTag(false);
        this.dialog.dismiss();
    }
}
