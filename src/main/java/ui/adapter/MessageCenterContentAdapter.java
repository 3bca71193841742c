/*
 * Shows the messages inside one message-center conversation: avatar, an optional time header and a
 * custom content view. Item and content listeners are stored through setters. Each bind attaches a
 * new long-click listener that holds this adapter and the current holder.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import entity.MessageCenterContent;

import java.util.List;

import ui.callback.ObjectCallback;
import ui.callback.ObjectViewIndexCallback;
import ui.util.DateTimeUtil;
import ui.util.ImageLoader;
import ui.view.MessageCenterContentCustomView;

public class MessageCenterContentAdapter extends BaseQuickAdapter<MessageCenterContent, MessageCenterContentAdapter.ViewHolder> {

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its child views
     * are looked up once, at creation.
     */
    public class ViewHolder extends BaseViewHolder {
        private SimpleDraweeView headImage;
        private TextView timeView;
        private MessageCenterContentCustomView contentView;

        public ViewHolder(View view) {
            super(view);

            headImage = view.findViewById(R.id.iv_head_pic);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.cl_content);
        }
    }

    private Context context;
    /**
     * Package-visible and set through the setters below, so classes in this package can call them;
     * both stay null until set.
     */
    ObjectViewIndexCallback itemListener;
    ObjectCallback contentListener;
    public void setContentListener(ObjectCallback contentListener) {
        this.contentListener = contentListener;
    }
    public void setItemListener(ObjectViewIndexCallback itemListener) {
        this.itemListener = itemListener;
    }

    public MessageCenterContentAdapter(List<MessageCenterContent> mData, Context c) {
        super(R.layout.item_message_center_content, mData);

        this.context = c;
    }

    private void bindItem(ViewHolder holder, MessageCenterContent bean) {
        ImageLoader.loadUrl(holder.headImage,bean.getFrom_head());
        // The time header shows only for beans flagged for it, but its text is filled either way.
        holder.timeView.setVisibility(bean.isTimeVisible() ? View.VISIBLE : View.GONE);
        holder.timeView.setText(DateTimeUtil.formatRelativeTime(bean.getRecvtime(),true));

        // 内容
        holder.contentView.setMessages(bean.getContent());
        // Recreated on every bind so the listener refers to this holder and the row it now shows.
        holder.contentView.setRecyclerViewItemLongClickListener(new MessageCenterClickListener(this, holder));
    }

    @Override
    protected void convert(MessageCenterContentAdapter.ViewHolder viewHolder, MessageCenterContent bean) {
        if (null == bean) {
            return;
        }
        bindItem(viewHolder, bean);
    }
}
