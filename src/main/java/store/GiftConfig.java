/*
 * Holds the gift catalogue in static lists that BaseConfig fills, plus the file names gift
 * downloads are saved under. Name and mobile-gift lookups resolve gifts through
 * BaseConfig.getGiftItemById.
 */
package store;

import entity.GiftHeadItem;
import entity.GiftItem;
import entity.GiftItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物池
 */

public class GiftConfig {
    public static final String ANIMATION_INFO_SAVE_NAME = "animation.json";
    //记录位置配置文件名
    public static final String CONGIG_GIFT_POINTS = "gift_position.json";
    public static final String CONGIG_GIFT_USER1_POINTS = "userpoints1.json";
    public static final String CONGIG_GIFT_USER2_POINTS = "userpoints2.json";

    /**
     * Shared mutable static lists. BaseConfig clears and refills each one only when new gift data
     * carries a non-empty array.
     */
    public static List<GiftHeadItem> heads = new ArrayList<>();
    public static List<GiftItem> allGifts = new ArrayList<>();
    public static List<GiftItem> phoneGifts = new ArrayList<>();


    /**
     * Returns an empty string when no gift has that numeric index.
     */
    public static String getGiftName(int itemIndex) {
        GiftItem item = BaseConfig.getGiftItemById(itemIndex);
        if (item != null) {
            return item.itemname;
        }
        return "";
    }

    /**
     * The gift is looked up by getGiftIdx, but the range checks use nItemIndex. Null data or an
     * unknown gift gives false. An nItemIndex of 30010 gives true, and an index outside both
     * ranges gives false only when Mark is "1".
     */
    public static boolean isMobileGift(GiftItemData itemData) {
        if (itemData == null) return false;
        GiftItem gift = BaseConfig.getGiftItemById(itemData.getGiftIdx());
        if (gift == null) return false;
        // 这两个编号段一律算手机礼物，其余 Mark 为 "1" 的不算
        if (itemData.nItemIndex > 30000 && itemData.nItemIndex < 30024) {
        } else if (itemData.nItemIndex > 30037 && itemData.nItemIndex < 30050) {
        } else if (gift.Mark.equals("1")) {
            return false;
        }
        return true;
    }
}
