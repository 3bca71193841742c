/*
 * Process-wide stack of received gift records. pushGift fills a record's display name and image
 * URL from GiftConfig.allGifts and appends it, and popGift takes back the record pushed most
 * recently. The single instance keeps the Context and gift root URL captured by the first
 * getInstance call.
 */
package ui.util;

import android.content.Context;

import entity.GiftItem;
import entity.GiftItemData;

import java.util.LinkedList;
import java.util.List;

import store.BaseConfig;
import store.GiftConfig;

/**
 * 礼物缓存
 */
public class GiftDataCache {

    private List<GiftItemData> gifts = new LinkedList<>();

    private Context context;
    private static volatile GiftDataCache instance = null;
    private String giftRootUrl;

    private GiftDataCache(Context c) {
        this.context = c;
        giftRootUrl = BaseConfig.getGiftRootUrl();
    }

    /**
     * The int is compared as its decimal string against each gift's index string. Returns null
     * when the list is null or nothing matches.
     */
    private GiftItem findGiftByIndex(int i) {
        List<GiftItem> all = GiftConfig.allGifts;
        if (all != null)
            for (GiftItem g : all) {
                if (("" + i).equals(g.index))
                    return g;
            }
        return null;
    }


    /**
     * 获取单例类
     */
    public static GiftDataCache getInstance(Context c) {
        // Double-checked locking on the volatile field creates one instance; the Context passed to
        // later calls is ignored.
        if (instance == null) {
            synchronized (GiftDataCache.class) {
                if (instance == null) {
                    instance = new GiftDataCache(c);
                }
            }
        }

        return instance;
    }

    public GiftItemData pushGift(GiftItemData e) {
        if (e != null) {
            // The passed object itself is filled in and returned, and null input is returned
            // unchanged.
            GiftItem data = findGiftByIndex(e.nItemIndex);
            e.giftName = data.itemname;
            e.giftImg = giftRootUrl + data.mobilepicname;
            gifts.add(e);
        }
        return e;
    }

    public void clearGifts() {
        gifts.clear();
    }

    /**
     * 取出礼物并在礼物缓存中删除
     */
    public GiftItemData popGift() {
        // Removing the last element makes this last-in-first-out; an empty cache returns null.
        if (gifts.size() > 0) {
            return gifts.remove(gifts.size() - 1);
        }

        return null;
    }
}
