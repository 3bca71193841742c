/*
 * Queues incoming gift notifications and shows at most three of them at a time in a LinearLayout.
 * enqueueGift first tries to merge a gift into an identical one that is already shown or waiting.
 * Otherwise it appends the gift, then moves the queue head to display when fewer than three views
 * are present. A displayed view joins the container only when its GiftViewListener reports
 * onGiftFinished. The self-reposting GiftCleanupTask slides out expired views, after which
 * GiftExitAnimListener calls enqueueGift(null) to refill the slot.
 */
package app.gift2;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.huankuai.live.R;

import entity.GiftItemData;

import java.util.ArrayList;
import java.util.List;

import socket.RoomSocketWorker;

import ui.util.ScreenUtil;
import ui.view.GiftSlideView;

public class GiftQueueManager {

    androidx.fragment.app.FragmentActivity activity;
    Handler handler;
    LinearLayout giftContainer;
    LinearLayout.LayoutParams containerParams;
    int slideOffset;
    private List<GiftItemData> giftQueue = new ArrayList();
    private final int delayMillis = 300;

 
    private Runnable cleanupTask = new GiftCleanupTask(this);

    public GiftQueueManager(LinearLayout linearLayout, androidx.fragment.app.FragmentActivity activity) {
        this.giftContainer = linearLayout;
        this.activity = activity;
        this.containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 3 is Gravity.LEFT, so each gift row sits at the left edge.
        this.containerParams.gravity = 3;
        // The screen width is used as the exit translation, so expiring views leave the screen
        // completely.
        this.slideOffset = ScreenUtil.getScreenWidth(activity);
    }

    private void showGift(GiftItemData giftItemData) {
       GiftSlideView newGiftView =  new GiftSlideView(this.activity);
        newGiftView.setViewListener(new GiftViewListener(this, newGiftView));
        // The guard level is looked up from the current room info by sender id before the view
        // renders.
        giftItemData.guardLevel = RoomSocketWorker.roomInfo.getGuardLevel(giftItemData.getFromUserId());
        newGiftView.showGift(giftItemData);
    }

    /**
     * Two gifts match when sender, receiver and gift index all agree. Shown views are checked
     * first, then the waiting queue, where counts add: 5 queued plus 3 incoming becomes 8. Returns
     * false when nothing matches.
     */
    private boolean mergeGift(GiftItemData giftItemData) {
        int i = this.giftContainer.getChildCount();
        if (i > 0) {
            for (int k = 0; k < i; k++) {
                GiftSlideView giftView = (GiftSlideView) this.giftContainer.getChildAt(k);
                // Each shown view keeps its data under R.id.tag_first.
                GiftItemData shownData = (GiftItemData) giftView.getTag(R.id.tag_first);
                if ((giftItemData.getFromUserId() == shownData.getFromUserId()) &&
                        (giftItemData.getToUserId() == shownData.getToUserId()) &&
                        (giftItemData.getGiftIdx() == shownData.getGiftIdx())) {
                    giftView.mergeGift(shownData, giftItemData);
                    return true;
                }
            }
        }
        if (this.giftQueue.size() > 0) {
            for (GiftItemData temp: this.giftQueue) { 
            if ((giftItemData.getFromUserId() == temp.getFromUserId()) &&
                        (giftItemData.getToUserId() == temp.getToUserId()) &&
                        (giftItemData.getGiftIdx() == temp.getGiftIdx())) {
                    temp.setGiftNum(temp.getGiftNum() + giftItemData.getGiftNum());
                    return true;
                }
            }
        }
        return false;
    }

    public void clear() {
        this.giftQueue.clear();
        while (this.giftContainer.getChildCount() > 0) {
            GiftSlideView giftView = (GiftSlideView) this.giftContainer.getChildAt(0);
            if (giftView != null) {
                giftView.hideNumberWheel();
                this.giftContainer.removeView(giftView);
            }
        }
    }


    public void setChildOffset(int offset) {
        if (this.giftContainer.getChildCount() > 0) for (int i = 0; i < this.giftContainer.getChildCount(); i++) {
            GiftSlideView giftView = (GiftSlideView) this.giftContainer.getChildAt(i);
            giftView.playHighlight(offset);
        }
    }


    public void enqueueGift(GiftItemData giftItemData) {
        // Makes sure the cleanup loop is running before any gift is added.
        scheduleCleanup();
        if ((giftItemData != null) && (!mergeGift(giftItemData))) {
            this.giftQueue.add(giftItemData);
        }
        // When called with null, this step only refills a free slot from the queue.
        if ((this.giftContainer.getChildCount() < 3) && (this.giftQueue.size() > 0)) {
            showGift(this.giftQueue.get(0));
            this.giftQueue.remove(0);
        }
    }


    public void cancelScheduledCleanup() {
        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler = null;
        }
    }


    public void scheduleCleanup() {
        if (this.handler != null) {
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.handler.postDelayed(this.cleanupTask, 300L);
    }


}
