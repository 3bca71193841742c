/*
 * Forwards a click on a tab to the tab's click callback with that tab's id, doing nothing when no
 * callback is set.
 */
package ui.view;

import android.view.View;

import ui.callback.IndexCallback;

final class TabItemClickListener implements View.OnClickListener {
    final TabItem owner;

    TabItemClickListener(TabItem tabItem) {
        this.owner = tabItem;
    }

    @Override
    public final void onClick(View v) {
        IndexCallback callback = this.owner.getTabClickListener();
        if (callback != null) {
            callback.onTabClick(TabItem.getTabId(this.owner));
        }
    }
}
