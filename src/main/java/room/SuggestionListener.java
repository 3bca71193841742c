/*
 * Send callback for the live chat input: each send builds a new ChatSendUtil on the fragment's
 * chat panel, stores it on the fragment and sends the content as a trumpet message.
 */
package room;

import ui.dialog.LiveSendDialog;
import ui.util.ChatSendUtil;

class SuggestionListener implements LiveSendDialog.SendCallback {
	final LiveChatFragment owner;
	SuggestionListener(LiveChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onSend(String content, int version, String path, int code) {
		owner.chatHelper = new ChatSendUtil(owner.chatPanel);
		owner.chatHelper.sendTrumpet(owner.autoScroll, content, version, path, code);
		// Always returns false after sending.
		return false;
	}
}
