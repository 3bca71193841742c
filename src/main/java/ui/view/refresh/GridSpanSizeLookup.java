/*
 * Header and footer rows take spanSize columns of a GridLayoutManager and every other position
 * takes one, so spanSize must be the manager's span count for those rows to fill the width.
 */
package ui.view.refresh;

import androidx.recyclerview.widget.GridLayoutManager;

import ui.base.BaseRecyclerAdapter;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    private BaseRecyclerAdapter adapter;
    private int spanSize = 1;

    public GridSpanSizeLookup(BaseRecyclerAdapter adapter, int spanSize){
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isFullSpan = adapter.isFooterPosition(position) || adapter.isHeaderPosition(position);
        return isFullSpan ? spanSize : 1;
    }
}
