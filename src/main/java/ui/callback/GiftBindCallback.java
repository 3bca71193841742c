package ui.callback;

import entity.GiftItem;

import ui.adapter.viewholder.GiftViewHolder;

/**
 * 礼物绑定接口
 */

public interface GiftBindCallback
{
    /**
     * Called when the gift shown by holder is tapped.
     */
    void onGiftSelected(GiftViewHolder holder, GiftItem entity);
}
