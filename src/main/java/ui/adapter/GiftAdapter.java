/*
 * Shows one page of a shared gift list, at most eight gifts, with price, picture and an optional
 * attack badge per cell. Page contents come from offsets rather than from the superclass data,
 * which is given null: getItem, getItemCount and getItemId all index into giftData starting at
 * pageIndex times eight.
 */
package ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huankuai.live.R;

import app.common.CommonExtKt;

import entity.GiftItem;

import java.util.List;

import kotlin.ranges.RangesKt;

import tools.glide.GlideHelper;

import ui.adapter.viewholder.GiftViewHolder;
import ui.callback.GiftBindCallback;

public final class GiftAdapter extends BaseQuickAdapter<GiftItem, GiftViewHolder> {

    private final int columnCount;
    private final int pageIndex;
    private final List<GiftItem> giftData;

    private GiftBindCallback listener;

    public GiftAdapter(int columnCount, int pageIndex, List<GiftItem> giftData) {
        super(R.layout.item_gift, null);
        this.columnCount = columnCount;
        this.pageIndex = pageIndex;
        this.giftData = giftData;
    }

    public final GiftBindCallback getListener() {
        return listener;
    }

    @Override
    protected void convert(GiftViewHolder helper, GiftItem item) {
        GiftItem gift = item;
        helper.setText(R.id.item_price, String.valueOf(gift.itemvalue));
        // The attack badge shows only when index is the string "1000"; putting the literal first
        // also handles a null index.
        helper.setVisible(R.id.item_gift_attack, "1000".equals(gift.index));
        GlideHelper.with(getContext()).load(CommonExtKt.resolveGiftUrl(gift.mobilepicname)).into((ImageView) helper.getView(R.id.item_pic));
        helper.setVisible(R.id.gift_num, false);
        ((ViewGroup) helper.getView(R.id.item_bg)).setOnClickListener(new GiftClickListener(this, helper, gift));
    }

    public final void setListener(GiftBindCallback listener) {
        this.listener = listener;
    }

    @Override
    public GiftItem getItem(int position) {
        // Maps a page-local position into the shared list, e.g. page 2, position 3 reads giftData
        // index 19.
        return giftData.get(pageIndex * 8 + position);
    }

    @Override
    public int getItemCount() {
        if (giftData.size() == 0) {
            return 0;
        }
        // Gifts remaining from this page's start, capped at eight: with 20 gifts, page 1 gets 8
        // and page 2 gets 4.
        return RangesKt.coerceAtMost(giftData.size() - pageIndex * 8, 8);
    }

    @Override
    public long getItemId(int position) {
        // Ids use the same global index as getItem, so they stay distinct across pages.
        return (long) (pageIndex * 8) + position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getDefItemViewType(position);
    }
}
