/*
 * When the countdown ends, clears the owning view's loading flag and points, then asks it to load
 * the next gift; ticks do nothing.
 */
package ui.view;

import android.os.CountDownTimer;

class CountDownClearTimer extends CountDownTimer {
    final CustomView owner;

    CountDownClearTimer(CustomView customView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = customView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.owner.loading = false;
        this.owner.points.clear();
        this.owner.loadGift();
    }
}
