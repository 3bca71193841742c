/*
 * Go-button listener for a prize banner: it returns early without a context, and otherwise reads
 * the button's host-id tag as an int.
 */
package ui.view.animation.bullet;

import android.view.View;

class PrizeClickListener implements View.OnClickListener {

    final PrizeBulletView outer;

    PrizeClickListener(PrizeBulletView outer) {
        this.outer = outer;
    }


    @Override
    public void onClick(View v) {
        if (outer.context == null) {
            return;
        }
        int hostId = (int) v.getTag();
    }
}
