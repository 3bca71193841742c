package room;

import androidx.recyclerview.widget.RecyclerView;

class ChatScrollStateListener extends RecyclerView.OnScrollListener {
    final RoomChatFragment chatPanel;

    ChatScrollStateListener(RoomChatFragment roomChatFragment) {
        chatPanel = roomChatFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Whether the chat rests at the bottom is recorded,
        // then either manual scrolling is flagged and the badge updated, or the unread count is
        // reset at the bottom.
        if (i == 0) {
            chatPanel.maybeScrollToBottom(true);
            if (!chatPanel.atBottom) {
                chatPanel.manualScrolling = true;
                chatPanel.updateUnreadBadge();
                return;
            }
            chatPanel.resetUnreadCount();
        }
    }
}
