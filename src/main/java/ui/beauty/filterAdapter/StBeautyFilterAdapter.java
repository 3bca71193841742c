/*
 * Filter list rows for image entries; the selected row gets the selected icon and reports its
 * entry each time it is bound.
 */
package ui.beauty.filterAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import java.util.List;

import app.effects.frame.ImageEntry;

public final class StBeautyFilterAdapter extends BaseFilterAdapter<ImageEntry, BaseViewHolder> {

    private final String[] names = {"恢复默认", "原图", "粉嫩", "白皙", "自定义"};

    public StBeautyFilterAdapter(List<ImageEntry> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageEntry item) {
        // Rows 0 to 4 use the fixed labels and later rows use the entry's title; for example, row
        // 6 shows item.title.
        helper.setText(R.id.filter_name, helper.getLayoutPosition() < names.length ? names[helper.getLayoutPosition()] : item.title);
        if (getSelectPosition() == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.filter_head, R.mipmap.beauty_head_selected);
            OnFilterSelect<ImageEntry> filterSelect = getFilterSelect();
            if (filterSelect != null) {
                // This fires on every bind of the selected row, not only when the selection
                // changes.
                filterSelect.onFilterSelect(item, getSelectPosition());
                return;
            }
            return;
        }
        helper.setImageResource(R.id.filter_head, R.mipmap.beauty_head);
    }
}
