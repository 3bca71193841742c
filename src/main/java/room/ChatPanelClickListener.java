/*
 * Scrolls the chat panel's list to the bottom whenever the view this listener is attached to is
 * clicked.
 */
package room;

import android.view.View;

class ChatPanelClickListener implements View.OnClickListener {
    final RoomChatFragment chatPanel;

    ChatPanelClickListener(RoomChatFragment roomChatFragment) {
        chatPanel = roomChatFragment;
    }

    @Override
    public void onClick(View view) {
        chatPanel.scrollToBottom();
    }
}
