/*
 * Conversation list screen. It loads the current user's conversation summaries from
 * MessageDatabase, shows them in MessageCenterView and offers two bottom popups. The title bar's
 * right button opens a reusable popup whose three entries are handled by
 * MessageClearClickListener, ClearAllMessagesClickListener and DismissOperationClickListener,
 * while showDeletePopup builds a per-item popup that deletes one conversation; those listeners
 * reach back into the package-visible view and popup fields. EventBus events on the main thread
 * keep the list current: an incoming MessageInfo adds or updates a summary, and a
 * MessageCenterType event drops a conversation once it has no stored contents.
 */
package ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.storage.MessageDatabase;

import com.huankuai.live.R;

import entity.MessageCenterType;
import entity.MessageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.UserPreUtils;

import ui.base.BaseActivity;
import ui.global.AppStatus;
import ui.view.MessageCenterView;

public class MessageCenterActivity extends BaseActivity {

    private TextView titleText;
    private AppCompatImageView leftButton, rightButton;
    /**
     * Package-visible so the popup click listeners can change the list and dismiss the popups.
     */
    MessageCenterView messageCenterView;
    PopupWindow messageOperationPopup, deleteOperationPopup;
    private List<MessageCenterType> messages;

    /**
     * Builds a fresh popup from the shared operation layout for one conversation: the tv_allread
     * entry is hidden and tv_delall is relabelled and bound to this item and its position.
     */
    private void createDeletePopup(final MessageCenterType messageType, final int position) {
        deleteOperationPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(this, R.layout.pop_message_operation, null);
        TextView all_read = contentView.findViewById(R.id.tv_allread);
        TextView del_all = contentView.findViewById(R.id.tv_delall);
        TextView cancel = contentView.findViewById(R.id.tv_cancle);
        all_read.setVisibility(View.GONE);
        del_all.setText("删除");
        del_all.setOnClickListener(new DeleteMessageClickListener(this, position, messageType));
        cancel.setOnClickListener(new DismissDeletePopupClickListener(this));
        deleteOperationPopup.setContentView(contentView);
        // A non-null background together with focusable lets touches outside the popup and Back
        // dismiss it.
        deleteOperationPopup.setBackgroundDrawable(new BitmapDrawable());
        deleteOperationPopup.setFocusable(true);
        deleteOperationPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    private void createOperationPopup() {
        // Built by openMessageOperation on first use and reused for later opens.
        messageOperationPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(this, R.layout.pop_message_operation, null);
        TextView allRead = contentView.findViewById(R.id.tv_allread);
        TextView delAll = contentView.findViewById(R.id.tv_delall);
        TextView cancel = contentView.findViewById(R.id.tv_cancle);
        allRead.setOnClickListener(new MessageClearClickListener(this));
        delAll.setOnClickListener(new ClearAllMessagesClickListener(this));
        cancel.setOnClickListener(new DismissOperationClickListener(this));
        messageOperationPopup.setContentView(contentView);
        messageOperationPopup.setBackgroundDrawable(new BitmapDrawable());
        messageOperationPopup.setFocusable(true);
        messageOperationPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    public void showDeletePopup(View parent, MessageCenterType messageType, int position) {
        // An open delete popup is closed first, because the field is replaced below and the old
        // popup could no longer be reached through it.
        if (deleteOperationPopup != null && deleteOperationPopup.isShowing()) {
            deleteOperationPopup.dismiss();
        }
        // The popup is bound to one item, so build it for the item shown now
        createDeletePopup(messageType, position);
        // Anchored to the bottom of the parent's window with zero offset.
        deleteOperationPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Guarded because registering the same subscriber twice throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleText = findViewById(R.id.title_center_text);
        titleText.setText("活动中心");
        leftButton = findViewById(R.id.title_left_btn);
        rightButton = findViewById(R.id.title_right_btn);
        // The left title button only hides the keyboard here.
        leftButton.setOnClickListener(v -> {
            hideKeyboard();
        });
        rightButton.setOnClickListener(v -> openMessageOperation(v));

        messages = new ArrayList<>();
        messageCenterView = (MessageCenterView) findViewById(R.id.view_message);
        // Reads the summaries for the signed-in user; the stored id must parse as an int, or
        // startup throws.
        List<MessageCenterType> list=MessageDatabase.getInstance(this).getMessageTypes(Integer.parseInt(UserPreUtils.getUserId()));
             messages.addAll(list);

         // The view is filled once here; later changes reach it through addOrUpdate, removeAt,
         // removeByFromId and clearAll, not through messages.
         messageCenterView.addAll(messages);
        messageCenterView.setRecyclerViewItemClickListener(new MessageItemListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No check is needed, since onCreate has registered this activity by now.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCenterType event) {
        // The summary row is removed only when the sender has no stored contents left for this
        // user; otherwise the event changes nothing.
        if (MessageDatabase.getInstance(this).getMessageContents(event.getFrom_id(), Integer.parseInt(UserPreUtils.getUserId())).size() == 0) {
            MessageDatabase.getInstance(this).deleteByPair(event.getFrom_id(), Integer.parseInt(UserPreUtils.getUserId()));
            messageCenterView.removeByFromId(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageInfo event) {
        // Content and unread count come from the stored summary for this sender, so the message
        // must already be saved; a null lookup would throw at getContent.
        MessageCenterType messageCenterType =
                MessageDatabase.getInstance(AppStatus.application).getMessageType(event.getIdx(), Integer.parseInt(UserPreUtils.getUserId()));
        MessageCenterType type = new MessageCenterType();
        type.setFrom_id(event.getIdx());
        type.setFrom_name(event.getNickname());
        type.setFrom_head(event.getPhoto());
        type.setUser_id(Integer.parseInt(UserPreUtils.getUserId()));
        type.setContent(messageCenterType.getContent());
        // The timestamp is taken as milliseconds for Date and becomes the received time of the
        // summary.
        type.setRecvtime(new Date(event.getTimestamp()));
        type.setUnread(messageCenterType.getUnread());
        messageCenterView.addOrUpdate(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void openMessageOperation(View parent) {
        // Built lazily on the first open; later opens reuse the same popup and its listeners.
        if (messageOperationPopup == null) {
            createOperationPopup();
        }
        // showAtLocation has no effect on a popup that is already showing, so an open one is
        // closed first and shown again.
        if (messageOperationPopup.isShowing()) {
            messageOperationPopup.dismiss();
        }
        messageOperationPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
