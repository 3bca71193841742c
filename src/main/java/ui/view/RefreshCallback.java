/*
 * Pull-to-refresh listener for a BaseListView that reloads from the first page and hides the
 * refresh indicator after 400 ms.
 */
package ui.view;

import ui.view.refresh.XRefreshView;

class RefreshCallback extends XRefreshView.SimpleRefreshListener {

   final BaseListView host;

   RefreshCallback(BaseListView host) {
      this.host = host;
   }

   @Override
   public void onRefresh(boolean isPullDown) {
      // The indicator is stopped on a timer, not when the reload finishes.
      host.refreshView.postDelayed(new DelayedRefreshRunnable(this), 400L);
      // Resetting to page 1 before checkNetwork makes the reload start from the first page;
      // LoadMoreCallback advances from there.
      host.pageNo = 1;
      host.checkNetwork();
   }

   @Override
   public void onLoadMore(boolean isPullDown) {
   }
}
