/*
 * On pull-to-refresh, reloads the first page and stops the refresh header 400 ms later.
 */
package ui.activity;

import ui.view.refresh.XRefreshView;

class AttentionRefreshListener extends XRefreshView.RefreshListener {
    final BaseListActivity activity;

    AttentionRefreshListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean isPull) {
        // The header is stopped on a timer, not when the data arrives.
        activity.refreshView.postDelayed(new RefreshDelayRunnable(this), 400L);
        activity.page = 1;
        activity.requestData();
    }

    /**
     * This is a no-op: setupRefresh disables pull loading, and paging goes through
     * LoadMoreListenerImpl.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
    }
}
