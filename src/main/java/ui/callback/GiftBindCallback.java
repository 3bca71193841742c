package ui.callback;

import entity.GiftItem;

import ui.adapter.viewholder.GiftViewHolder;

/**
 * 礼物绑定接口
 */

public interface GiftBindCallback
{
    /**
     * Called to bind one gift entity to the view holder that displays it.
     */
    void bind(GiftViewHolder holder, GiftItem entity);
}
