/*
 * Turns a raw row click in the mine list into a selection index that counts only rows with both an
 * icon and a title. Clicks on rows without an icon are ignored; for a row with an icon, every
 * earlier row that lacks an icon or a title is subtracted from pos.
 */
package ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.MineFraAdapterBean;

class MineItemClickListener implements OnItemClickListener {
    
    final MineFraAdapter adapter;
    final MineFraAdapter.OnItemSelectListener listener;
    
    MineItemClickListener(MineFraAdapter adapter, MineFraAdapter.OnItemSelectListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
        if (listener == null) return;
        MineFraAdapterBean item = (MineFraAdapterBean) adapter.getItem(pos);
        if (item != null && item.getImg() != 0) {// 只处理有图标的条目
            int unselected = 0;// 之前无图标或无标题的条目数
            for (int i = 0; i < pos; i++) {
                MineFraAdapterBean before = (MineFraAdapterBean) adapter.getItem(i);
                if (before.getImg() == 0 || before.getTitle() == null) {// 无图标/无标题
                    unselected += 1;
                }
            }
            // For example, with rows [header without icon, A, B, divider without icon, C],
            // clicking C at pos 4 counts 2 skipped rows and reports index 2.
            listener.onItemSelected(item.getTitle(), pos - unselected);// 减去这些条目对pos的影响
        }
    }
}
