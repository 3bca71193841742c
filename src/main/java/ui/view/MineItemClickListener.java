/*
 * Sends taps on menu rows to the owner's listener with the row's title and adapter position.
 */
package ui.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.MineFraAdapterBean;

/**
 * Menu row click. Spacer rows (no icon) are ignored; other rows report their title.
 */
class MineItemClickListener implements OnItemClickListener {
    final MineBodyView owner;

    MineItemClickListener(MineBodyView view) {
        owner = view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MineFraAdapterBean item = (MineFraAdapterBean) adapter.getItem(position);
        // An icon of 0 marks a spacer row. The position passed on counts every adapter row,
        // spacers included.
        if (owner.listener != null && item != null && item.getImg() != 0) {
            owner.listener.onMineItemClick(item.getTitle(), position);
        }
    }
}
