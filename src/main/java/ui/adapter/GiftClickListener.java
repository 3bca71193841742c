/*
 * Click handler for a gift cell that passes the holder and gift item it was built with to the gift
 * adapter's GiftBindCallback.
 */
package ui.adapter;

import android.view.View;

import entity.GiftItem;

import ui.adapter.viewholder.GiftViewHolder;
import ui.callback.GiftBindCallback;

final class GiftClickListener implements View.OnClickListener {

    final GiftAdapter adapter;
    final GiftViewHolder holder;
    final GiftItem item;

    GiftClickListener(GiftAdapter adapter, GiftViewHolder holder, GiftItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The callback is read at click time, so one set or cleared after binding is honored; when
        // it is null, the click does nothing.
        GiftBindCallback callback = adapter.getListener();
        if (callback != null) {
            callback.onGiftSelected(holder, item);
        }
    }
}
