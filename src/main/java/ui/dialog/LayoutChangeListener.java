/*
 * Tracks the vertical screen position of LiveSendDialog's input field on every layout change,
 * recording the largest value seen in maxY and any lower one in minY.
 */
package ui.dialog;

import android.view.View;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final LiveSendDialog dialog;

    LayoutChangeListener(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (dialog.editText != null) {
            int[] location = new int[2];
            dialog.editText.getLocationOnScreen(location);
            // Example: if maxY is 0, a first reading of 1800 sets maxY to 1800; a later reading of
            // 1000 sets minY to 1000 and leaves maxY alone.
            if (location[1] >= dialog.maxY) {
                dialog.maxY = location[1];
            } else {
                dialog.minY = location[1];
            }
            if (dialog.minY != 0 && dialog.maxY != 0) {
                if (location[1] > dialog.minY) {
                    if (dialog.isShowing())
                        ;
                }
            }
        }
    }

}
