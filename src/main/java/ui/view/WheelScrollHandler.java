/*
 * When wheel scrolling stops, restyles the dialog's items so the one at the wheel's current
 * position is highlighted; scroll start is ignored.
 */
package ui.view;

import ui.callback.WheelCallback;

class WheelScrollHandler implements WheelCallback {
    final SexPickerDialog dialog;

    WheelScrollHandler(SexPickerDialog sexPickerDialog) {
        this.dialog = sexPickerDialog;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollEnd(WheelView wheel) {
        this.dialog.highlightItem((String) this.dialog.adapter.getItemText(wheel.getCurrentItem()), this.dialog.adapter);
    }
}
