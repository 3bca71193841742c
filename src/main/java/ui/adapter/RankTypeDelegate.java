/*
 * Chooses a ranking row's layout type from its position alone: indices 0, 1 and 2 map to type 1,
 * and every later index maps to type 2.
 */
package ui.adapter;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import entity.RankInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RankTypeDelegate extends BaseMultiTypeDelegate<RankInfo> {
    RankTypeDelegate(SparseIntArray sparseIntArray) {
        super(sparseIntArray);
    }

    @Override
    public int getItemType(List<? extends RankInfo> list, int i2) {
        Intrinsics.checkNotNullParameter(list, "data");
        return i2 <= 2 ? 1 : 2;
    }
}
