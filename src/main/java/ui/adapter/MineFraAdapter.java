/*
 * Shows the entries of a menu list. An item whose image id is 0 becomes a blank spacer; any other
 * item shows its icon and title. Item clicks are passed on through MineItemClickListener.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import entity.MineFraAdapterBean;

public class MineFraAdapter extends BaseQuickAdapter<MineFraAdapterBean, BaseViewHolder> {

    public MineFraAdapter() {
        super(R.layout.layout_mine_fra_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MineFraAdapterBean bean) {
        if (null == bean) {
            return;
        }

        // Image resource 0 marks a spacer row: the empty view shows and the icon-and-title block
        // is hidden.
        if (bean.getImg() == 0) {
            viewHolder.getView(R.id.v_empty_item_mine_adapter).setVisibility(View.VISIBLE);
            ((LinearLayout) viewHolder.getView(R.id.ll_item_mine_adapter)).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.v_empty_item_mine_adapter).setVisibility(View.GONE);
            ((LinearLayout) viewHolder.getView(R.id.ll_item_mine_adapter)).setVisibility(View.VISIBLE);

            ((ImageView) viewHolder.getView(R.id.iv_item_mine_adapter)).setBackgroundResource(bean.getImg());
            ((TextView) viewHolder.getView(R.id.tv_item_mine_adapter)).setText(bean.getTitle());
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(String title, int position);
    }

    /**
     * Replaces any earlier item-click listener with one that wraps the given listener together
     * with this adapter.
     */
    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        setOnItemClickListener(new MineItemClickListener(this, listener));
    }
}
