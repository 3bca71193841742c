/*
 * Clears all unread marks: first the list view if present, then the current user's rows in
 * MessageDatabase, then it closes the popup. The user id must parse as an int, or parseInt throws
 * before the popup closes.
 */
package ui.activity;

import android.view.View;

import app.storage.MessageDatabase;

import store.UserPreUtils;

class MessageClearClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    MessageClearClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.messageCenterView != null) {
            activity.messageCenterView.clearAllUnread();
        }

        MessageDatabase.getInstance(activity).updateUnreadByUser(Integer.parseInt(UserPreUtils.getUserId()), 0);

        activity.messageOperationPopup.dismiss();

    }
}
