/*
 * Passes a row click to UserDetailAdapter's listener together with the clicked view, the holder
 * and the holder's adapter position.
 */
package ui.adapter;

import android.view.View;

/**
 * 列表单击监听
 */
class ItemClickListener implements View.OnClickListener {

    final UserDetailAdapter adapter;
    final UserDetailAdapter.UserViewHolder holder;

    ItemClickListener(UserDetailAdapter adapter, UserDetailAdapter.UserViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read at click time, so it follows moves made after binding; it is
            // NO_POSITION (-1) while the row is being removed.
            adapter.listener.onItemClick(v, holder, holder.getAdapterPosition());
        }
    }
}
