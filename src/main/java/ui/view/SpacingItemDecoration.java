/*
 * Gives each RecyclerView item a left offset of spacing, except the item at layout position 0,
 * which gets firstOffset; the other sides stay at zero unless uniform is on.
 */
package ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于RecyclerView上下左右间隙的间隙控制。
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int firstOffset = -1;
    private int spacing;
    private boolean uniform = false;

    /**
     * 双参数构造方法
     *
     * @param spacing     代表RecyclerView中各个子View之间的间隙大小
     * @param firstOffset 代表RecyclerView中第一个item的左间隙
     */
    public SpacingItemDecoration(int spacing, int firstOffset) {
        this.spacing = spacing;
        this.firstOffset = firstOffset;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //默认所有的Item的左间隙都是spacing
        outRect.left = spacing;

        if (parent.getChildLayoutPosition(view) == 0) {
            //第一个条目的左间隙为firstOffset
            outRect.left = firstOffset;
        }
        // Uniform mode overrides the above with spacing on left and right, half spacing below, and
        // full spacing on top for item 0 but half for the rest; spacing 20 gives top 20 for item 0
        // and 10 otherwise.
        if (uniform) {
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing / 2;
            outRect.top = parent.getChildLayoutPosition(view) == 0 ? spacing : spacing / 2;
        }
    }
}
