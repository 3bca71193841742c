/*
 * Click handler created per tab title that forwards its fixed index to the owning adapter's
 * listener, and does nothing while no listener is set.
 */
package ui.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final TabTitleAdapter owner;
    final int position;

    PositionClickListener(TabTitleAdapter adapter, int p) {
        this.owner = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTabClick(position);
        }
    }
}
