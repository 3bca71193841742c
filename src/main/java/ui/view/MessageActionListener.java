/*
 * Handles the two buttons of a message's action popup for the entry at index in the owner's
 * contents list. Copy parses the stored content as a JSON array of parts, keeps only the text
 * parts and puts them on the clipboard as plain text. Delete closes the popup and asks the owner
 * to remove that entry.
 */
package ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import entity.MessageInfo;

import org.json.JSONArray;
import org.json.JSONException;

import ui.callback.StartStopCallback;

/**
 * Copy/delete popup of one message: onStart copies the text parts of the message at index,
 * onStop deletes it. Both close the popup.
 */
class MessageActionListener implements StartStopCallback {
    final MessageCenterContentView owner;
    final int index;
    final MessageActionPopup popup;

    MessageActionListener(MessageCenterContentView view, int index, MessageActionPopup popup) {
        owner = view;
        this.index = index;
        this.popup = popup;
    }

    @Override
    public void onStart() {
        StringBuilder text = new StringBuilder();
        try {
            // If the content is not a valid JSON array, the exception is caught below and whatever
            // was gathered before it, possibly nothing, is still copied.
            JSONArray parts = new JSONArray(owner.contents.get(index).getContent());
            for (int i = 0; i < parts.length(); i++) {
                MessageInfo.MessageContentBean bean = new MessageInfo.MessageContentBean(parts.optJSONObject(i));
                // Type 1 is text; images are not copied.
                if (bean.getType() == 1) {
                    text.append(bean.getContent());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClipboardManager clipboard = (ClipboardManager) owner.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The parts are joined with no separator, so a message of "hi", an image, then "there"
        // copies as "hithere".
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
        popup.dismiss();
    }

    @Override
    public void onStop() {
        popup.dismiss();
        owner.deleteContent(index);
    }
}
