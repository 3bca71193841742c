package ui.callback;

import entity.SendGiftInfo;

/**
 * The gift dialog's send button reaches onSendGift, or onSendGiftTabsHidden when the dialog was
 * opened with its tabs hidden (outside a room). SendGiftHelper hands a gift back through
 * onGiftSent (sendGift) or onSendGift (showGiftPanel).
 */
public interface GiftSendCallback
{
    void onSendGift(SendGiftInfo giftInfo);

    default void onSendGiftTabsHidden(SendGiftInfo giftInfo) {
        showGiftPanel(giftInfo);
    }

    default void showGiftPanel(SendGiftInfo giftInfo) {
        onSendGift(giftInfo);
    }

    default void onGiftSent(SendGiftInfo giftInfo) {
    }
}
