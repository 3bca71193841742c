/*
 * Data-set observer that asks a WheelView to refresh its items, passing false when the data
 * changes and true when it is invalidated.
 */
package ui.view;

import android.database.DataSetObserver;

class WheelViewObserver extends DataSetObserver {
    final WheelView wheelView;

    WheelViewObserver(WheelView view) {
        wheelView = view;
    }

    @Override
    public void onChanged() {
        wheelView.refreshItems(false);
    }

    @Override
    public void onInvalidated() {
        wheelView.refreshItems(true);
    }
}
