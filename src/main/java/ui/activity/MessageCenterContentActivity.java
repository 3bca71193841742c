/*
 * Single-conversation screen. onCreate reads the sender id from the from_id extra, marks that
 * conversation read in MessageDatabase, loads its stored contents for the current user, titles the
 * screen with the first message's sender name and decides for each item whether its time is shown
 * before filling MessageCenterContentView. While open it appends incoming MessageInfo items from
 * the same sender and keeps the sender id in AppConfig.loginCount until onDestroy resets it to 0.
 * Image taps open a detail dialog through MessageImageClickListener.
 */
package ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.storage.MessageDatabase;

import com.huankuai.live.R;

import entity.MessageCenterContent;
import entity.MessageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.UserPreUtils;

import ui.base.BaseActivity;
import ui.global.AppConfig;
import ui.util.DateTimeUtil;
import ui.view.MessageCenterContentView;

public class MessageCenterContentActivity extends BaseActivity {
    private TextView titleText;
    private AppCompatImageView leftButton;
    private MessageCenterContentView contentView;
    private int fromId;
    private List<MessageCenterContent> contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_content);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        // A missing extra yields 0, which then drives every lookup below.
        fromId = intent.getIntExtra("from_id", 0);
        AppConfig.loginCount=fromId;
        titleText = findViewById(R.id.title_center_text);
        leftButton = findViewById(R.id.title_left_btn);
        leftButton.setOnClickListener(v -> {
            hideKeyboard();
        });
        contentView=findViewById(R.id.view_message);
        contents=new ArrayList<>();
        // The conversation is read once it is opened.
        MessageDatabase.getInstance(this).updateUnreadByPair(fromId,Integer.parseInt(UserPreUtils.getUserId()),0);
        List<MessageCenterContent> messageContents=MessageDatabase.getInstance(this).getMessageContents(fromId,Integer.parseInt(UserPreUtils.getUserId()));
        // At least one stored message is required; an empty conversation makes get(0) throw
        // IndexOutOfBoundsException.
        MessageCenterContent messageCenterContent=messageContents.get(0);
        titleText.setText(messageCenterContent.getFrom_name());
        contents.addAll(messageContents);
        // The first item always shows its time; each later item takes the result of
        // DateTimeUtil.isSameDayWithin on its predecessor's and its own received time with 10.
        for (int i = 0; i < contents.size(); i++) {
            MessageCenterContent content=null;
            boolean visible=false;
            if (i==0){
                content=contents.get(i);
                visible=true;
            }else {
                content=contents.get(i);
                visible=DateTimeUtil.isSameDayWithin(contents.get(i - 1).getRecvtime(),
                        contents.get(i).getRecvtime(),10);
            }
            content.setTimeVisible(visible);
        }
        contentView.addContents(contents);
        contentView.setRecyclerViewItemImageViewClickListener(new MessageImageClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the sender id stored in onCreate once the conversation closes.
        AppConfig.loginCount=0;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageInfo event){
        // Messages from other senders are ignored here.
        if (event.getIdx() != fromId) return;
        MessageCenterContent messageCenterContent=new MessageCenterContent();
        messageCenterContent.setFrom_id(event.getIdx());
        messageCenterContent.setFrom_name(event.getNickname());
        messageCenterContent.setFrom_head(event.getPhoto());
        messageCenterContent.setUser_id(Integer.parseInt(UserPreUtils.getUserId()));
        // The content bean list is stored as its toString text, not as separate beans.
        messageCenterContent.setContent(event.getContentBeans().toString());
        messageCenterContent.setRecvtime(new Date(event.getTimestamp()));
        contentView.addContent(messageCenterContent);
    }
}
