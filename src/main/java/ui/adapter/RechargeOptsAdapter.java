/*
 * Shows recharge options with one selected row, tracked by position; the position starts at 0 and
 * every row is redrawn when it changes.
 */
package ui.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import entity.UserPayInfor;

import java.util.List;

public final class RechargeOptsAdapter extends BaseQuickAdapter<UserPayInfor, BaseViewHolder> {

    private int selectedPosition;

    public RechargeOptsAdapter(List<UserPayInfor> data) {
        super(R.layout.item_quick_recharge, data);
    }

    /**
     * Reads the data list at the stored position, so it throws IndexOutOfBoundsException when the
     * list is empty or the position is out of range.
     */
    public final UserPayInfor getSelectedItem() {
        return getData().get(this.selectedPosition);
    }

    /**
     * notifyDataSetChanged redraws every row, so the old selection is cleared and the new one
     * shown.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserPayInfor bean) {
        ((ConstraintLayout) viewHolder.getView(R.id.constraint)).setSelected(this.selectedPosition == viewHolder.getLayoutPosition());
        viewHolder.setText(R.id.tv_coin, bean.subject);
        viewHolder.setText(R.id.tv_price, bean.desc);
    }
}
