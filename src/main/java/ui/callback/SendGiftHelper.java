package ui.callback;

import entity.SendGiftInfo;

/**
 * Static-only helper; final, so it cannot be subclassed.
 */
public final class SendGiftHelper
{
    public static void sendBatch(final GiftSendCallback sendCallback, final SendGiftInfo sendGiftInfo)
    {

    }

    public static void send(final GiftSendCallback sendCallback, final SendGiftInfo sendGiftInfo)
    {

    }
}
