/*
 * Cancel handler for the message center's operation popup; each click only dismisses
 * messageOperationPopup, which is built before this listener is attached.
 */
package ui.activity;

import android.view.View;

class DismissOperationClickListener implements android.view.View.OnClickListener {
    final MessageCenterActivity activity;

    DismissOperationClickListener(MessageCenterActivity messageCenterActivity) {
        activity = messageCenterActivity;
    }

    @Override
    public void onClick(View view) {
        activity.messageOperationPopup.dismiss();
    }
}
