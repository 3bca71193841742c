/*
 * Handles message-list taps. A click opens MessageCenterContentActivity for the sender's from_id
 * and clears that row's unread mark. A long click asks the activity for a delete popup. data must
 * be a MessageCenterType or the cast throws.
 */
package ui.activity;

import android.content.Intent;
import android.view.View;

import entity.MessageCenterType;

import ui.callback.ObjectViewIndexCallback;

class MessageItemListener implements ObjectViewIndexCallback {

    final MessageCenterActivity activity;

    MessageItemListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object data, View view, int position) {

        MessageCenterType type = (MessageCenterType) data;
        Intent intent = new Intent(activity, MessageCenterContentActivity.class);
        intent.putExtra("from_id", type.getFrom_id());
        activity.startActivity(intent);

        activity.messageCenterView.clearUnreadAt(position);
    }

    @Override
    public void onLongClick(Object data, View view, int position) {
        activity.showDeletePopup(view, (MessageCenterType) data, position);
    }
}
