package entity;

/**
 * A gift to send: the receiver's id and name, the gift and how many.
 */
public class SendGiftInfo {
    public int toUserId;
    public String toName;
    public GiftItem giftItem;
    public int num;

    public SendGiftInfo(int toUserId, String toName, GiftItem giftItem, int num) {
        this.toUserId = toUserId;
        this.toName = toName;
        this.giftItem = giftItem;
        this.num = num;
    }
}
