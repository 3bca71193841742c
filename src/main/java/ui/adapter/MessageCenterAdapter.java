/*
 * Shows the message-center conversation list. Each row shows the sender's name, the content with
 * its separators removed, a relative receive time, an unread badge and the sender's avatar.
 * convert skips null items and hands the rest to bindItem.
 */
package ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import entity.MessageCenterType;

import java.util.List;

import ui.util.DateTimeUtil;
import ui.util.ImageLoader;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterType, MessageCenterAdapter.ViewHolder> {

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * for them again.
     */
    public static class ViewHolder extends BaseViewHolder {
        private SimpleDraweeView headImage;
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;
        private TextView unreadView;
        public ViewHolder(View view) {
            super(view);

            headImage = view.findViewById(R.id.iv_head_pic);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_time);
            unreadView = view.findViewById(R.id.tv_unread);
        }
    }

    public MessageCenterAdapter(List<MessageCenterType> mData) {
        super(R.layout.item_message_center, mData);
    }

    private void bindItem(ViewHolder holder, MessageCenterType bean) {
        holder.titleView.setText(bean.getFrom_name());
        // Splitting on ">>>" and joining the pieces removes every separator, e.g. "a>>>b>>>c"
        // becomes "abc".
        String[] listStr = bean.getContent().split(">>>");
        String fronStr = "";
        for (int i = 0; i < listStr.length; i++) {
            fronStr = fronStr + listStr[i];
        }
        holder.contentView.setText(fronStr);
        String timeStr = DateTimeUtil.formatRelativeTime(bean.getRecvtime(),true);
        holder.timeView.setText(timeStr);
        holder.unreadView.setText(String.valueOf(bean.getUnread()));
        // The badge hides for zero or negative counts, but its text is still set.
        holder.unreadView.setVisibility(bean.getUnread() > 0 ? View.VISIBLE : View.GONE);
        ImageLoader.loadUrl(holder.headImage,bean.getFrom_head());
    }

    @Override
    protected void convert(MessageCenterAdapter.ViewHolder viewHolder, MessageCenterType bean) {
        if (null == bean) {
            return;
        }
        bindItem(viewHolder, bean);
    }
}
