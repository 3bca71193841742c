/*
 * Scrolls the chat list down by the given view's bottom coordinate when run, so the distance
 * depends on where that view sits at the moment it runs.
 */
package room;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final RoomChatFragment chatPanel;
    final View messageView;

    ScrollToBottomRunnable(RoomChatFragment roomChatFragment, View view) {
        chatPanel = roomChatFragment;
        messageView = view;
    }

    @Override
    public void run() {
        chatPanel.recyclerView.scrollBy(0, messageView.getBottom());
    }
}
