/*
 * Computes left, right and bottom gaps for items in a RecyclerView grid. getItemOffsets maps each
 * adapter position to a column role through getSpanType, which adds getLeadingSpace so that items
 * after the single full-span position are counted as if that item filled the rest of its row. The
 * role then picks the left and right insets. The leading-space value is cached on first use, so
 * spanCount and fullSpanPosition are assumed to stay as constructed.
 */
package app;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {


    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean skipFirst;
    /**
     * -1 means no item spans the full row.
     */
    private int fullSpanPosition = -1;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, false);
    }

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean skipFirst) {
        this(spanCount, spacing, includeEdge, skipFirst,-1);
    }

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean skipFirst,int fullSpanPosition) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.skipFirst = skipFirst;
        this.fullSpanPosition = fullSpanPosition;
    }

    /**
     * Returns 3 for the full-span item, 2 when there is one column, otherwise -1, 1 or 0 for
     * first, last or middle column after adding the leading space; e.g. with 3 columns and no
     * full-span item, positions 0, 1 and 2 give -1, 0 and 1.
     */
    private int getSpanType(int position){
        if(position==fullSpanPosition){
            return 3;
        }

        if(spanCount == 1){
            return 2;
        }

        int appendPosition = position+getLeadingSpace(position);
        if(appendPosition%spanCount == 0){
            return -1; //first
        }
        else if((appendPosition+1)%spanCount == 0){
            return 1; //last
        }
        return 0; //middle
    }


    //缓存偏移量
    private int cachedOffset = 0;

    /**
     * Counts the empty cells after the full-span item in its row and applies them to positions
     * from it on; e.g. 3 columns and full span at 4 give (1+1)*3-5 = 1, so position 5 counts as 6
     * and starts a row. A result of 0 is recomputed on each call, with the same value.
     */
    private int getLeadingSpace(int position){
        if(fullSpanPosition==-1||fullSpanPosition>position){
            return 0;
        }

        if(cachedOffset==0){
            int column = spanCount;
            int p = fullSpanPosition;
            int append = (p/column+1)*column-(p+1);
            cachedOffset = append;
        }
        return cachedOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With skipFirst, adapter position 0 gets no offsets and later positions shift down by
        // one, so the grid math starts at the second item.
        if(skipFirst) {
            if (position == 0) return;
            else position -= 1;
        }
        int spanType = getSpanType(position);
        int edgeCoeff = includeEdge?1:0;
        // With spacing 10 and includeEdge, first gets 10 left and 5 right, middle 5 and 5, last 5
        // and 10; without includeEdge the outer 10s become 0.
        switch (spanType){
            case -1://first
                outRect.left = edgeCoeff*spacing;
                outRect.right = spacing/2;
                break;
            case 1://last
                outRect.left = spacing/2;
                outRect.right = edgeCoeff*spacing;
                break;
            case 2://single column
                outRect.left = edgeCoeff*spacing;
                outRect.right = edgeCoeff*spacing;
                break;
            case 0://middle
                outRect.left = spacing/2;
                outRect.right = spacing/2;
                break;
            // The full-span item is inset like a single column.
            case 3://full span
                outRect.left = 0;
                outRect.right = 0;
                outRect.left = edgeCoeff*spacing;
                outRect.right = edgeCoeff*spacing;
                break;

        }
        // Each decorated item gets the full spacing below it.
        outRect.bottom = spacing;

    }


}
