/*
 * Connects one GiftSlideView back to its GiftQueueManager. When the view reports it is finished,
 * it is inserted at the top of the container. An avatar tap builds a RoomMenuHelper for that user
 * id with the manager's activity.
 */
package app.gift2;

import room.view.RoomMenuHelper;

import ui.view.GiftSlideView;

class GiftViewListener implements GiftSlideView.GiftViewListener {
    final GiftQueueManager manager;
    final GiftSlideView newGiftView;

    GiftViewListener(GiftQueueManager manager, GiftSlideView newGiftView) {
        this.manager = manager;
        this.newGiftView = newGiftView;
    }

    @Override
    public void onGiftFinished() {
        this.manager.giftContainer.addView(this.newGiftView, 0, this.manager.containerParams);
    }


    @Override
    public void onAvatarClick(int userId) {
        new RoomMenuHelper(this.manager.activity, userId);
    }
}
