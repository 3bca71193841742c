/*
 * Forwards text sent from the @-mention dialog to RoomMenuHelper.checkSpeakable, which checks the
 * chat type and sends the text.
 */
package room.view;

import ui.dialog.LiveSendDialog;

class ChatAtCallback implements LiveSendDialog.SendCallback {
    final RoomActionHandler owner;

    ChatAtCallback(RoomActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSend(String text, int type, String giftname, int id) {
        owner.helper.checkSpeakable(text, type, giftname, id);
        // The result is always false, whatever checkSpeakable did with the text.
        return false;
    }
}
