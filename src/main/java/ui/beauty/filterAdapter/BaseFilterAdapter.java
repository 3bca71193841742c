/*
 * Base list adapter for filter rows that tracks one selected position. setSelection swaps the head
 * icon on the old and new rows and reports the new item to the listener. Subclasses' convert
 * methods draw the icon from getSelectPosition when a row is bound.
 */
package ui.beauty.filterAdapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import java.util.List;

public abstract class BaseFilterAdapter<T, k extends BaseViewHolder> extends BaseQuickAdapter<T, k> {

    /**
     * Starts at 1, so the second row shows as selected until this changes.
     */
    private int selectPosition = 1;

    private OnFilterSelect<T> filterSelect;

    public BaseFilterAdapter(List<T> list) {
        super(R.layout.item_beauty_filter, list);
    }

    public final OnFilterSelect<T> getFilterSelect() {
        return filterSelect;
    }

    public final int getSelectPosition() {
        return this.selectPosition;
    }

    public final void setFilterSelect(OnFilterSelect<T> filterSelect) {
        this.filterSelect = filterSelect;
    }

    /**
     * Changes the index only, with no redraw or callback.
     */
    public final void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Does nothing when position is already selected. Rows not on screen return no view and are
     * skipped; they pick up the change when they are next bound. position must be a valid index
     * into getData(), which the listener call reads.
     */
    public final void setSelection(int position) {
        int previousPosition = this.selectPosition;
        if (previousPosition != position) {
            View viewByPosition = getViewByPosition(previousPosition, R.id.filter_head);
            if (!(viewByPosition instanceof ImageView)) {
                viewByPosition = null;
            }
            ImageView imageView = (ImageView) viewByPosition;
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.beauty_head);
            }
            View selectedView = getViewByPosition(position, R.id.filter_head);
            if (!(selectedView instanceof ImageView)) {
                selectedView = null;
            }
            ImageView selectedImageView = (ImageView) selectedView;
            if (selectedImageView != null) {
                selectedImageView.setImageResource(R.mipmap.beauty_head_selected);
            }
            // Set before the callback so the listener sees the new position through
            // getSelectPosition.
            this.selectPosition = position;
            OnFilterSelect<T> listener = this.filterSelect;
            if (listener != null) {
                listener.onFilterSelect(getData().get(this.selectPosition), this.selectPosition);
            }
        }
    }

    public interface OnFilterSelect<T> {
        void onFilterSelect(T item, int position);
    }
}
