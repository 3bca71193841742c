/*
 * Click handler for the popup's delete label: when the popup has an action listener, the click is
 * forwarded as onStop; otherwise nothing happens.
 */
package ui.view;

import android.view.View;

class MessageDeleteClickListener implements View.OnClickListener {
    final MessageActionPopup popup;


    MessageDeleteClickListener(MessageActionPopup messageActionPopup) {
        popup = messageActionPopup;
    }


    @Override
    public void onClick(View v) {
        if (popup.actionListener == null) {
            return;
        }
        popup.actionListener.onStop();
    }
}
