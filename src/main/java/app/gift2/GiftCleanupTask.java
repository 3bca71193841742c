/*
 * Periodically sweeps the visible gift views of a GiftQueueManager, running on its handler every
 * 300 ms. Each view whose expiry timestamp (tag R.id.tag_second) is in the past slides off to the
 * right while fading out, and GiftExitAnimListener finishes its removal once the animation ends.
 */
package app.gift2;

import android.view.animation.AccelerateInterpolator;

import com.huankuai.live.R;

import ui.view.GiftSlideView;

class GiftCleanupTask implements Runnable {
    final GiftQueueManager manager;

    GiftCleanupTask(GiftQueueManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            int i = this.manager.giftContainer.getChildCount();
            if (i > 0) {
                for (int j = 0; j < i; j++) {
                    GiftSlideView giftView = (GiftSlideView) this.manager.giftContainer.getChildAt(j);
                    Long expireTime = (Long) giftView.getTag(R.id.tag_second);
                    // 到期的礼物视图滑出并移除
                    if ((expireTime != null) && (expireTime < System.currentTimeMillis())) {
                        giftView.animate().translationX(this.manager.slideOffset).alpha(0.0F).setListener(new GiftExitAnimListener(this, giftView)).setInterpolator(new AccelerateInterpolator()).setDuration(300L).start();
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // Reposting in finally keeps the sweep running even when a tick throws.
            this.manager.handler.postDelayed(this, 300L);
        }
    }
}
