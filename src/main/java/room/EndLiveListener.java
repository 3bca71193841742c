/*
 * Dialog callback for the anchor's end-live confirmation: confirming closes the room through
 * RoomActivity.onRoomClosed, cancelling hands this callback to CallbackUtil.bind.
 */
package room;

import ui.dialog.ActionCallback;
import ui.dialog.CallbackUtil;

public final class EndLiveListener implements ActionCallback {
	/**
	 * The room screen whose onRoomClosed runs on confirm; set once by the constructor.
	 */
	private final RoomActivity activity;

	public EndLiveListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		CallbackUtil.bind(this);
	}

	@Override
	public final void onConfirm() {
		activity.onRoomClosed();
	}
}
