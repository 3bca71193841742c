/*
 * On pull-to-refresh, resets the owning fragment to page 1, turns load-more off during the reload
 * and calls loadData. setData sets load-more again from isLoadMoreEnabled.
 */
package ui.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseListFragment owner;

    RefreshListener(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        this.owner.setPageIndex(1);
        this.owner.getAdapter().getLoadMoreModule().setEnableLoadMore(false);
        this.owner.loadData();
    }
}
