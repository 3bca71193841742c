/*
 * One countdown step for GiftQuickView, run on the view's Handler and reposted until the ring
 * empties.
 */
package ui.view;

import android.view.View;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

final class ProgressTicker implements Runnable {
    final ProgressRunnableFactory owner;

    ProgressTicker(ProgressRunnableFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int progress = ((RoundProgressBarWidthNumber) owner.view.findCachedView(R.id.giftQuickBar)).getProgress();
        RoundProgressBarWidthNumber roundProgressBarWidthNumber2 = (RoundProgressBarWidthNumber) owner.view.findCachedView(R.id.giftQuickBar);
        Intrinsics.checkNotNullExpressionValue(roundProgressBarWidthNumber2, "giftQuickBar");
        // Each run lowers the ring by one, so starting from 100 the hundredth run reaches 0, about
        // 30 s at the 300 ms step.
        int i = progress - 1;
        roundProgressBarWidthNumber2.setProgress(i);
        if (i <= 0) {
            GiftQuickView.QuickListener quickListener = owner.view.getQuickListener();
            if (quickListener != null) {
                quickListener.onFinished();
            }
            owner.view.setVisibility(View.GONE);
            // Clears any copy of this ticker still queued, so the chain ends here until showGift
            // posts it again.
            GiftQuickView.getHandler(owner.view).removeCallbacks(GiftQuickView.getProgressRunnableOf(owner.view));
            return;
        }
        // The delay is duration / 100 in integer ms, so 30000 / 100 gives 300.
        GiftQuickView.getHandler(owner.view).postDelayed(GiftQuickView.getProgressRunnableOf(owner.view), (long) (GiftQuickView.getDuration(owner.view) / 100));
    }
}
