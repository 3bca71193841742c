/*
 * Live room chat list that appends incoming socket messages to a RecyclerView. It keeps the list
 * pinned to the newest item unless the user has scrolled away, and while pinning is paused it
 * counts unread messages in a badge. initView binds the views, replays messages buffered in
 * RoomSocketWorker.listMsg, and then attaches the listeners, which call back into the
 * package-private methods here. atBottom, manualScrolling and unreadCount are the shared scroll
 * state: onMessageReceived updates them for each message, and resetUnreadCount clears the pause
 * and the badge.
 */
package room;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.GridSpacingDecoration;
import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huankuai.live.R;

import entity.ChatMessageBean;

import socket.MainSocketCenter;
import socket.RoomSocketWorker;

import store.UserPreUtils;

import ui.adapter.LiveChatMessageAdapter;
import ui.base.BaseFragment;
import ui.util.ScreenUtil;
import ui.util.ViewUtils;
import ui.view.LinearInterceptRecyclerView;

public class RoomChatFragment extends BaseFragment {

    LinearInterceptRecyclerView recyclerView;
    private TextView chatMoreView;
    LiveChatMessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    /** 最后一个可见条目是否完全可见 */
    boolean atBottom;
    /** 为 true 时暂停自动滚底 */
    boolean manualScrolling;
    /** 暂停自动滚底期间新增消息计数 */
    private int unreadCount;
    //发送关注通知
    void sendAttention(int uid){
        MainSocketCenter.get().sendAttentionNocation(UserPreUtils.getMyId(), uid);
    }

    /**
     * The adapter must be set before the buffered messages are replayed, because onMessageReceived
     * drops messages while the adapter is null. The buffer is cleared afterwards so the same
     * messages are not shown twice.
     */
    private void bindViews(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        chatMoreView = root.findViewById(R.id.chat_more);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setHasFixedSize(true);
        adapter = new LiveChatMessageAdapter();
        //设置聊天动画 默认
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        recyclerView.setAdapter(adapter);
        adapter.setContext(context);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, ScreenUtil.dpToPxWithContext(requireActivity(), 3.0f), false));

        if (RoomSocketWorker.listMsg.size() > 0) {
            for (ChatMessageBean item : RoomSocketWorker.listMsg) {
                onMessageReceived(item);
            }
            RoomSocketWorker.listMsg.clear();
        }
    }

    /** 记录最后一项是否完全可见；未跳过、未完全可见且未暂停自动滚底时，投递吸底任务 */
    void maybeScrollToBottom(boolean skip) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }

        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // The list counts as at bottom when the last partly visible item is also the last fully
        // visible one. For example, positions 20 and 19 mean item 20 is cut off, so atBottom is
        // false.
        atBottom = lastVisiblePosition == lastCompletelyVisiblePosition;
        if (skip || atBottom || manualScrolling) {
            return;
        }else{
            View view = layoutManager.findViewByPosition(lastCompletelyVisiblePosition);
            if(view == null){
                //连最后一行都没有可见就不处理了
                return;
            }
            recyclerView.post(
                new ScrollToBottomRunnable(this, view)
            );
        }

    }

    /** 写入消息数据；与上一条内容相同的同类消息丢弃，连续的进入房间公告替换上一条 */
    public void appendMessage(ChatMessageBean bean) {
        // Duplicate checks compare only against the last item in the list, and an empty list
        // always takes the plain add.
        if (!EmptyUtil.isEmpty(adapter.getData())) {
            ChatMessageBean lastBean = adapter.getData().get(adapter.getData().size() - 1);

            if (bean.getContentType() == ChatMessageBean.TYPE_HIDE_INTO_MESSAGE
                    && lastBean.getContentType() == ChatMessageBean.TYPE_HIDE_INTO_MESSAGE) {
                if (lastBean.getContent().equals(bean.getContent())) {
                    return;
                }
            }

            if (bean.getContentType() == ChatMessageBean.TYPE_SINGLE_MSG
                    && lastBean.getContentType() == ChatMessageBean.TYPE_SINGLE_MSG) {
                if (lastBean.getContent().equals(bean.getContent())) {
                    return;
                }
            }

            // An enter-room public notice replaces the previous item only when that item is also
            // an enter-room public notice whose user level or consume level is 1. Those level-1
            // arrivals collapse into a single line, while other arrivals accumulate.
            if (bean.getContentType() == ChatMessageBean.TYPE_PUBLIC_CHAT_MSG && bean.getContent().contains("进入房间")) {
                if (lastBean.getContent().contains("进入房间") && lastBean.getContentType() == ChatMessageBean.TYPE_PUBLIC_CHAT_MSG && (lastBean.getUserLevel() == 1 || lastBean.getConsumeLevel() == 1)) {
                    // The replacement edits the data list directly and refreshes only the last
                    // position, so the item count does not change.
                    adapter.getData().remove(adapter.getData().size() - 1);
                    adapter.getData().add(bean);
                    adapter.notifyItemChanged(adapter.getData().size() - 1);
                } else {
                    adapter.addData(bean);
                }
            } else {
                adapter.addData(bean);
            }
        } else {
            adapter.addData(bean);
        }
    }

    final void resetUnreadCount() {
        manualScrolling = false;
        unreadCount = 0;
        ViewUtils.setVisible(chatMoreView, false);
    }

    private void setListeners(){
        adapter.registerChildClicks();
        chatMoreView.setOnClickListener(new ChatPanelClickListener(this));
        recyclerView.addOnScrollListener(new ChatScrollStateListener(this));

        adapter.setOnItemChildClickListener(new ChatItemChildClickListener(this));
        adapter.setChatListener(new ChatMessageActionListener(this));
    }

    final void scrollToBottom() {
        if(adapter == null){
            return;
        }
        // 未读 1~5 条时平滑滚动，否则直接跳到底部
        if (unreadCount <= 5 && unreadCount != 0) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        resetUnreadCount();
    }

    final void updateUnreadBadge() {
        if (unreadCount == 0 || chatMoreView == null) {
            return;
        }
        // Counts of 99 or more are capped. A count of 120 shows as 99 with a plus suffix, 99
        // itself also takes the capped form, and 42 shows as 42 with an empty suffix.
        if (unreadCount < 99) {
            chatMoreView.setText(String.format(context.getString(R.string.chat_more_string), unreadCount, ""));
        } else {
            chatMoreView.setText(String.format(context.getString(R.string.chat_more_string), 99, "+"));
        }
        ViewUtils.setVisible(chatMoreView, true);
    }
    /**
     * 关注
     */
    public void onFollowClick(int userId, View view, ChatMessageBean bean) {
        // The stored user id is a string and is parsed for this comparison, so following oneself
        // is refused before any request is sent.
        if (userId == Integer.parseInt(UserPreUtils.getUserId())) {
            Toast.makeText(context, "自己不能关注自己", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = ServerUrls.followOneUrl(userId);
        // FollowResultCallback receives the result along with the tapped view and the message.
        ApiClient.requestWithListener(url, new FollowResultCallback(this, userId, view, bean));
    }
    public void onMessageReceived(ChatMessageBean bean) {
        if (EmptyUtil.isEmpty(bean)) {
            return;
        }

        if (recyclerView == null || adapter == null) {
            return;
        }

        // Order matters here. The message is added first. If pinning is not paused, scrolling to
        // the bottom then resets the unread state. Next, maybeScrollToBottom recomputes atBottom
        // against the new item. Only a paused list that is not at the bottom counts the message as
        // unread.
        appendMessage(bean);

        if (!manualScrolling) {
            scrollToBottom();
        }

        this.maybeScrollToBottom(false);

        if (!atBottom && manualScrolling) {
            unreadCount++;
            updateUnreadBadge();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_room_chat;
    }

    @Override
    protected void initView(View current) {
        bindViews(current);
        // Listeners are attached after bindViews because they need the adapter, list and badge
        // view that it creates.
        setListeners();
    }
}
