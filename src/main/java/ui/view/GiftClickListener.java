/*
 * Click handler that GiftQuickView attaches to its progress ring; it sends the gift captured when
 * it was attached to whatever QuickListener is set at click time.
 */
package ui.view;

import android.view.View;

import entity.SendGiftInfo;

final class GiftClickListener implements View.OnClickListener {
    final GiftQuickView view;
    final SendGiftInfo info;

    GiftClickListener(GiftQuickView view, SendGiftInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        GiftQuickView.QuickListener quickListener = view.getQuickListener();
        if (quickListener != null) {
            quickListener.onGiftClick(info);
        }
    }
}
