/*
 * Click handler for one chat-type tab; it reports its fixed position and the owner's current title
 * count to the owner's listener, if one is set.
 */
package ui.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ChatTypeAdapter owner;
    final int position;

    TabClickListener(ChatTypeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTabSelected(position, owner.titles.size());
        }
    }
}
