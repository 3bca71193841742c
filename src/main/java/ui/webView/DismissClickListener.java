/*
 * Stateless dialog button handler that only dismisses the dialog; one shared INSTANCE serves every
 * dialog using it.
 */
package ui.webView;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
