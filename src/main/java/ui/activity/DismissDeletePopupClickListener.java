/*
 * Cancel handler for the per-conversation delete popup; each click only dismisses the activity's
 * deleteOperationPopup, which exists once showDeletePopup has built it.
 */
package ui.activity;

import android.view.View;

class DismissDeletePopupClickListener implements android.view.View.OnClickListener {
    final MessageCenterActivity activity;

    DismissDeletePopupClickListener(MessageCenterActivity messageCenterActivity) {
        this.activity = messageCenterActivity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteOperationPopup.dismiss();
    }
}
