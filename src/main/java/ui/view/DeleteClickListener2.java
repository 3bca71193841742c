package ui.view;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final MessageActionPopup popup;


    DeleteClickListener2(MessageActionPopup messageActionPopup) {
        popup = messageActionPopup;
    }


    /**
     * Delete forwards to onStop. The click is ignored when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (popup.actionListener == null) {
            return;
        }
        popup.actionListener.onStop();
    }
}
