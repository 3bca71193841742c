/*
 * Forwards taps on the conversation list to the owner's item listener, along with the type stored
 * at the same position in owner.types.
 */
package ui.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click of the conversation list, reported with the item's MessageCenterType.
 */
class MessageItemClickListener implements OnItemClickListener {
    final MessageCenterView owner;

    MessageItemClickListener(MessageCenterView view) {
        owner = view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (owner.itemClickListener != null) {
            // This relies on owner.types having one entry per adapter row, in the same order.
            owner.itemClickListener.onClick(owner.types.get(position), view, position);
        }
    }
}
