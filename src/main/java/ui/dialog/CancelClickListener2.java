/*
 * Dialog button listener that dismisses the whole quick-recharge fragment for any button index
 * passed, not only the dialog that was clicked.
 */
package ui.dialog;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final QuickRechargeDialogFragment fragment;

    CancelClickListener2(QuickRechargeDialogFragment quickRechargeDialogFragment) {
        this.fragment = quickRechargeDialogFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.fragment.dismiss();
    }
}
