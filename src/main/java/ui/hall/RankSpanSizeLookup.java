/*
 * The third argument is the adapter position. Position 0 takes both of the grid's two spans,
 * positions 1 and 2 take one each and share a row, and every later position is full width again.
 */
package ui.hall;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;

import kotlin.jvm.internal.Intrinsics;

final class RankSpanSizeLookup implements GridSpanSizeLookup {
    public static final RankSpanSizeLookup INSTANCE = new RankSpanSizeLookup();

    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int i2, int i3) {
        Intrinsics.checkNotNullParameter(gridLayoutManager, "<anonymous parameter 0>");
        return (i3 < 1 || i3 > 2) ? 2 : 1;
    }
}
