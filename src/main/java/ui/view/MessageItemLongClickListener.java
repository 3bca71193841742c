package ui.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/**
 * Item long press of the conversation list; consumed only when a listener is set.
 */
class MessageItemLongClickListener implements OnItemLongClickListener {
    final MessageCenterView owner;

    MessageItemLongClickListener(MessageCenterView view) {
        owner = view;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (owner.itemClickListener == null) {
            return false;
        }
        owner.itemClickListener.onLongClick(owner.types.get(position), view, position);
        return true;
    }
}
