/*
 * Filter list rows labelled with the given strings. The selected row gets the selected icon and,
 * each time it is bound, reports the filter key at its position.
 */
package ui.beauty.filterAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import java.util.List;

public final class NewBeautyFilterAdapter extends BaseFilterAdapter<String, BaseViewHolder> {

    /**
     * Filter keys are indexed by row position, so a selected row must sit below position seven.
     */
    private final String[] filters = {"origin", "origin", "delta", "slowlived", "tokyo", "warm", "origin"};

    private final int[] icons = {R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head, R.mipmap.beauty_head};

    private String[] names = {"恢复默认", "原图", "自然", "清新", "美艳", "经典", "自定义"};

    public NewBeautyFilterAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.filter_name, item);
        if (getSelectPosition() == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.filter_head, R.mipmap.beauty_head_selected);
            OnFilterSelect<String> filterSelect = getFilterSelect();
            if (filterSelect != null) {
                // Runs on every bind of the selected row, including rebinds while scrolling, and
                // passes a key from filters rather than the row's own string.
                filterSelect.onFilterSelect(filters[helper.getLayoutPosition()], getSelectPosition());
                return;
            }
            return;
        }
        helper.setImageResource(R.id.filter_head, R.mipmap.beauty_head);
    }
}
