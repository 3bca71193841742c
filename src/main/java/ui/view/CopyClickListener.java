/*
 * Click handler for the popup's copy label: when the popup has an action listener, the click is
 * forwarded as onStart; otherwise it is ignored.
 */
package ui.view;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final MessageActionPopup popup;

    CopyClickListener(MessageActionPopup messageActionPopup) {
        popup = messageActionPopup;
    }


    @Override
    public void onClick(View v) {
        if (popup.actionListener == null) {
            return;
        }
        popup.actionListener.onStart();
    }
}
