/*
 * Handles the delete-all entry of the message center's operation popup. It empties the list view
 * if it exists, asks MessageDatabase to delete by the signed-in user's id, then closes the
 * operation popup.
 */
package ui.activity;

import android.view.View;

import app.storage.MessageDatabase;

import store.UserPreUtils;

class ClearAllMessagesClickListener implements android.view.View.OnClickListener {
    final MessageCenterActivity activity;

    ClearAllMessagesClickListener(MessageCenterActivity messageCenterActivity) {
        activity = messageCenterActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.messageCenterView != null) {
            activity.messageCenterView.clearAll();
        }
        // The user id is stored as a string and parsed here; a non-numeric id makes parseInt throw
        // before the popup is dismissed.
        MessageDatabase.getInstance(activity).deleteByUser(Integer.parseInt(UserPreUtils.getUserId()));
        activity.messageOperationPopup.dismiss();
    }
}
