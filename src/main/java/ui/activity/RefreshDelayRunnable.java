/*
 * Stops the pull-to-refresh header. AttentionRefreshListener posts it 400 ms after a refresh
 * starts.
 */
package ui.activity;

class RefreshDelayRunnable implements Runnable {
    final AttentionRefreshListener listener;

    RefreshDelayRunnable(AttentionRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.stopRefresh();
    }
}
