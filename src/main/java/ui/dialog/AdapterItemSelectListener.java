/*
 * Relays tab picks from the chat-type adapter to LiveSendDialog, storing the chosen mode and
 * applying it through setMode.
 */
package ui.dialog;

import ui.adapter.ChatTypeAdapter;

class AdapterItemSelectListener implements ChatTypeAdapter.OnTabSelectListener {
    final LiveSendDialog dialog;

    AdapterItemSelectListener(LiveSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(int mode, int position) {
        dialog.sendMode = mode;
        dialog.setMode(mode);
    }
}
