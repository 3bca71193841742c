package ui.callback;

import entity.SendGiftInfo;

/**
 * Success and failure each receive the SendGiftInfo describing the gift.
 */
public interface GiftSendCallback
{
    void onSend(SendGiftInfo giftInfo);

    void onSendError(SendGiftInfo giftInfo);
}
