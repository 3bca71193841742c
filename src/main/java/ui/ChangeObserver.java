/*
 * Data-set observer that, on each change, pushes the adapter's new count into the owning
 * TabNavigator's helper, then rebuilds it.
 */
package ui;

import android.database.DataSetObserver;

class ChangeObserver extends DataSetObserver {
    final TabNavigator owner;

    ChangeObserver(TabNavigator o) {
        owner = o;
    }

    @Override
    public void onChanged() {
        owner.navigatorHelper.setTotalCount(owner.adapter.getCount());
        owner.rebuild();
    }

    @Override
    public void onInvalidated() {

    }
}
