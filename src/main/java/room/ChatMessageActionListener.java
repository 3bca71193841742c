/*
 * Routes actions from chat rows. The action button opens the dice event page in a web view, and
 * tapping a user builds a room menu for that user id.
 */
package room;

import android.content.Intent;

import app.common.ServerUrls;

import room.view.RoomMenuHelper;

import ui.activity.WebActivity;
import ui.adapter.LiveChatMessageAdapter;

class ChatMessageActionListener implements LiveChatMessageAdapter.ChatActionListener {
    final RoomChatFragment chatPanel;

    @Override
    public void onActionClick() {
        Intent intent = new Intent(chatPanel.context, WebActivity.class);
        intent.putExtra("webUrl", ServerUrls.diceEventUrl());
        chatPanel.context.startActivity(intent);
    }

    @Override
    public void onUserClick(int i) {
        // No reference to the helper is kept, so creating it is the whole call.
        new RoomMenuHelper(chatPanel.getActivity(), i);
    }

    ChatMessageActionListener(RoomChatFragment roomChatFragment) {
        chatPanel = roomChatFragment;
    }
}
