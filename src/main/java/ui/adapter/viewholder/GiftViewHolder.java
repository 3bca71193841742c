/*
 * Tracks and shows the quantity chosen for one gift cell. select takes the count from a
 * caller-held value and highlights the cell. reselect advances the count by a rule that depends on
 * the gift's value and index, then redraws the label. clearSelection hides the label and restores
 * the plain background. listIndex and currentNum persist across calls on the same holder.
 */
package ui.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import entity.GiftItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.List;

/**
 * 礼物列表项
 */
public final class GiftViewHolder extends BaseViewHolder {
    /**
     * Label format; for example, a count of 99 becomes "x99".
     */
    private final String numFormat = "x%1$d";
    private final List<Integer> presetNums = CollectionsKt.listOf(
            1, 9, 18, 66, 99, 520, 999, 1314, 8888, 12000);
    /**
     * Slot in presetNums of the last preset picked. It starts at 0, so the first preset step jumps
     * from 1 to 9.
     */
    private int listIndex;
    private int currentNum = 1;

    public GiftViewHolder(View dt) {
        super(dt);
        Intrinsics.checkNotNullParameter(dt, "view");
    }

    private final void pickNumber(GiftItem item) {
        String index = item.index;
        Intrinsics.checkNotNullExpressionValue(index, "item.index");
        String itemvalue = item.itemvalue;
        Intrinsics.checkNotNullExpressionValue(itemvalue, "item.itemvalue");
        // itemvalue must parse as an int, or parseInt throws NumberFormatException.
        int v = Integer.parseInt(itemvalue);
        // There are three tiers. A value of 1000000 or more, or index "40005", resets the count to
        // 1. Otherwise, a value of 500000 or more, or index "10004", cycles the count from 1 to
        // 10. Every other gift steps through the presets, wrapping from 12000 back to 1.
        if (v < 1000000 && !Intrinsics.areEqual("40005", index)) {
            if (v < 500000 && !Intrinsics.areEqual("10004", index)) {
                int last = presetNums.size() - 1;
                listIndex = listIndex < last ? listIndex + 1 : 0;
                currentNum = presetNums.get(listIndex);
            } else {
                // 1..10 循环递增
                currentNum = currentNum < 10 ? currentNum + 1 : 1;
            }

        } else {
            currentNum = 1;
        }
    }

    public final int selectedCount() {
        return currentNum;
    }

    public final void reselect(GiftItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        pickNumber(item);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = numFormat;
        Object[] args = new Object[]{this.currentNum};
        String text = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
        setText(R.id.gift_num, text);
    }

    public final void select(GiftItem item, boolean selected, int cacheNum) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (selected) {
            // The count comes from cacheNum unchanged. With selected false, the label is left
            // alone, but the highlighted background is still applied.
            currentNum = cacheNum;
            setVisible(R.id.gift_num, true);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = numFormat;
            Object[] args = new Object[]{currentNum};
            String text = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
            setText(R.id.gift_num, text);
        }
        setBackgroundResource(R.id.item_bg, R.drawable.shape_gift_bg_s);
    }

    public final void clearSelection() {
        setVisible(R.id.gift_num, false);
        setText(R.id.gift_num, "");
        setBackgroundResource(R.id.item_bg, R.drawable.shape_gift_bg);
    }
}
