/*
 * Load-more hook for a BaseListView that advances to the next page and asks the list to fetch
 * again.
 */
package ui.view;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

class LoadMoreCallback implements OnLoadMoreListener {

   final BaseListView owner;

   LoadMoreCallback(BaseListView owner) {
      this.owner = owner;
   }

   public void onLoadMore() {
      // The page number must go up before checkNetwork so the fetch targets the new page;
      // RefreshCallback resets it to 1.
      owner.pageNo++;
      owner.checkNetwork();
   }
}
