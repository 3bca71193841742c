/*
 * Passes a row long press to UserDetailAdapter's listener together with the view, the holder and
 * the current adapter position.
 */
package ui.adapter;

import android.view.View;

/**
 * 列表长按监听
 */
class ItemLongClickListener implements View.OnLongClickListener {
    
    final UserDetailAdapter adapter;
    final UserDetailAdapter.UserViewHolder holder;
    
    ItemLongClickListener(UserDetailAdapter adapter, UserDetailAdapter.UserViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            // The listener's return value decides whether the long press is consumed; with no
            // listener the method returns false, so the event is not consumed.
            return adapter.listener.onItemLongClick(v, holder, holder.getAdapterPosition());
        }
        return false;
    }
}
