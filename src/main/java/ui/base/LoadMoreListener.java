/*
 * When the adapter asks for more, advances the owning fragment to the next page and calls
 * loadData; setData then appends the result.
 */
package ui.base;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final BaseListFragment owner;

    LoadMoreListener(BaseListFragment owner) {
        this.owner = owner;
    }

    public final void onLoadMore() {
        this.owner.setPageIndex(this.owner.getPageIndex() + 1);
        this.owner.loadData();
    }
}
