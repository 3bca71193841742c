/*
 * Ends the pull-to-refresh indicator of the BaseListView reached through the given
 * RefreshCallback.
 */
package ui.view;

class DelayedRefreshRunnable implements Runnable {

   final RefreshCallback owner;

   DelayedRefreshRunnable(RefreshCallback owner) {
      this.owner = owner;
   }

   public void run() {
      owner.host.refreshView.stopRefresh();
   }
}
