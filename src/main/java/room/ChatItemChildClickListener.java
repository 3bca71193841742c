/*
 * Handles taps on child views inside chat rows, choosing the action by the row's view type. On a
 * follow row whose message is not yet followed, it starts the panel's follow request for the
 * anchor and posts an attention-list refresh event. On a system-note row, it opens the note's URL
 * in a web page. Taps on any other row type do nothing.
 */
package room;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huankuai.live.R;

import app.common.ServerUrls;

import entity.ChatMessageBean;

import event.RoomSocketEvent;

import org.greenrobot.eventbus.EventBus;

import ui.activity.WebActivity;
import ui.adapter.LiveChatMessageAdapter;

class ChatItemChildClickListener implements OnItemChildClickListener {
    final RoomChatFragment chatPanel;

    ChatItemChildClickListener(RoomChatFragment roomChatFragment) {
        chatPanel = roomChatFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int itemViewType = baseQuickAdapter.getItemViewType(i);
        Intent intent;
        if (itemViewType == LiveChatMessageAdapter.TYPE_ATTENTION) {
            // The clicked position indexes chatPanel.adapter's data, so that adapter must list the
            // same rows as the one reporting the click.
            ChatMessageBean chatMessageBean = chatPanel.adapter.getData().get(i);
            if (chatMessageBean.isAttentioned()) {
                return;
            }
            chatPanel.onFollowClick(chatMessageBean.getAnchorId(), view, chatMessageBean);
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST, Integer.valueOf(chatMessageBean.getAnchorId()), Boolean.valueOf(true)));
        } else if (itemViewType == LiveChatMessageAdapter.TYPE_SYSTEM_NOTE) {
            intent = new Intent(chatPanel.context, WebActivity.class);
            intent.putExtra("webType", "phone");
            // The default check parameters are appended to the note's URL before it is passed as
            // webUrl. The page title is the app name.
            intent.putExtra("webUrl", ServerUrls.appendDefaultCheckParams(chatPanel.adapter.getData().get(i).getSzUrl()));
            intent.putExtra("webTitle", chatPanel.context.getResources().getString(R.string.app_name));
            chatPanel.context.startActivity(intent);
        }
    }
}
