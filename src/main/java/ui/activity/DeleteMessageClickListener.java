/*
 * Handles the delete entry of the per-conversation popup. It keeps the list position and
 * conversation captured when the popup was built, removes that row from the list view, deletes
 * stored rows keyed by the sender id and the current user id, and closes the delete popup.
 */
package ui.activity;

import android.view.View;

import entity.MessageCenterType;

import app.storage.MessageDatabase;

import store.UserPreUtils;

class DeleteMessageClickListener implements android.view.View.OnClickListener {
    final MessageCenterActivity activity;
    final int position;
    final MessageCenterType messageType;

    DeleteMessageClickListener(MessageCenterActivity messageCenterActivity, int number, MessageCenterType messageCenterType) {
        this.activity = messageCenterActivity;
        this.position = number;
        this.messageType = messageCenterType;
    }

    @Override
    public void onClick(View view) {
        if (activity.messageCenterView != null) {
            // The position was fixed when the popup was created, so it names the intended row only
            // while the list has not shifted since then.
            activity.messageCenterView.removeAt(this.position);
        }
        MessageDatabase.getInstance(activity).deleteByPair(messageType.getFrom_id(), Integer.parseInt(UserPreUtils.getUserId()));
        activity.deleteOperationPopup.dismiss();
    }
}
