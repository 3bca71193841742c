/*
 * Static entry points routing a gift to a GiftSendCallback: showGiftPanel calls onSendGift,
 * sendGift calls onGiftSent, whose default is empty.
 */
package ui.callback;

import entity.SendGiftInfo;

public final class SendGiftHelper
{
    public static void showGiftPanel(final GiftSendCallback sendCallback, final SendGiftInfo sendGiftInfo)
    {
        sendCallback.onSendGift(sendGiftInfo);
    }

    public static void sendGift(final GiftSendCallback sendCallback, final SendGiftInfo sendGiftInfo)
    {
        sendCallback.onGiftSent(sendGiftInfo);
    }
}
