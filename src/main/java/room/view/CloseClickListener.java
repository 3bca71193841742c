/*
 * Debounced click handler that closes the FreeCoinDialog it was built with by calling its close()
 * method.
 */
package room.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    final FreeCoinDialog_ViewBinding binding;
    final FreeCoinDialog dialog;

    CloseClickListener(final FreeCoinDialog_ViewBinding binding, final FreeCoinDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(final View p) {
        dialog.close();
    }
}
