/*
 * Turns a message center row's ObjectViewCallback events into calls on the adapter's itemListener,
 * adding the holder's adapter position to each click and long press. Both callbacks read
 * itemListener when the event happens and do nothing while it is null.
 */
package ui.adapter;

import android.view.View;

import ui.callback.ObjectViewCallback;

/**
 * 消息中心适配器点击监听
 */
class MessageCenterClickListener implements ObjectViewCallback {
    
    final MessageCenterContentAdapter adapter;
    final MessageCenterContentAdapter.ViewHolder holder;
    
    
    MessageCenterClickListener(MessageCenterContentAdapter adapter, MessageCenterContentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    /**
     * 单击回调
     */
    @Override
    public void onClick(Object data, View v) {
        if (adapter.itemListener != null) {
            // The position is looked up at click time, so it is where the row sits now rather than
            // where it was when bound.
            adapter.itemListener.onClick(data, v, holder.getAdapterPosition());// item监听
        }
    }
    
    /**
     * 选中回调
     */
    @Override
    public void onLongClick(Object data, View v) {
        // A long press opens the copy/delete menu, which needs the row position.
        if (adapter.itemListener != null) {
            adapter.itemListener.onLongClick(data, v, holder.getAdapterPosition());
        }
    }
}
