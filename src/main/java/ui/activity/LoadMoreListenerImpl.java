/*
 * Asks the list activity for the next page when the adapter's load-more module triggers.
 */
package ui.activity;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

class LoadMoreListenerImpl implements OnLoadMoreListener {
    final BaseListActivity activity;

    LoadMoreListenerImpl(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // If that page fails, onLoadFailed decrements page again.
        activity.page++;
        activity.requestData();
    }
}
