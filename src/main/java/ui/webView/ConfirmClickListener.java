/*
 * Positive-button handler for BindPhoneRunnable's dialog. It dismisses the dialog, then calls
 * refreshIncome on the bridge held by that runnable.
 */
package ui.webView;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BindPhoneRunnable bindRunnable;

    ConfirmClickListener(BindPhoneRunnable bindRunnable) {
        this.bindRunnable = bindRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        bindRunnable.activity.refreshIncome();
    }
}
