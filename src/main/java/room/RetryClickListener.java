/*
 * Click listener that forwards every click to the owning chat fragment's showMuteDialog.
 */
package room;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final LiveChatFragment owner;
	RetryClickListener(LiveChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.showMuteDialog();
	}
}
