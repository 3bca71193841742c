/*
 * Handles the agree button of the privacy dialog built by LoginDialogHelper: it checks the passed
 * CheckedTextView, sets its tag to true so the tag matches the check state, and closes the dialog.
 */
package app.gift2;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;

class AgreeClickListener implements View.OnClickListener {
    final LoginDialogHelper helper;
    final Dialog dialog;
    final CheckedTextView checkView;

    AgreeClickListener(LoginDialogHelper loginDialogHelper, CheckedTextView checkedTextView, Dialog dialog) {
        this.helper = loginDialogHelper;
        this.checkView = checkedTextView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.checkView.setChecked(true);
        this.checkView.setTag(true);
        this.dialog.dismiss();
    }
}
