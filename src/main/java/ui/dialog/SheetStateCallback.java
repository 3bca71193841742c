/*
 * Bottom-sheet callback that logs slide offsets and state changes and dismisses the owning dialog
 * fragment once the sheet reaches STATE_HIDDEN.
 */
package ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.Logger;

class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    final BaseBottomSheetDialog dialog;

    SheetStateCallback(BaseBottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        Logger.debug(dialog.tag, "on Slide" + slideOffset);
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Logger.debug(dialog.tag, "on StateChanged " + newState);
        // Hidden is reachable only while the behavior is hideable, which follows the dialog's
        // cancelable flag.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss();
        }
    }
}
