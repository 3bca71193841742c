/*
 * Validates and sends room chat messages and speaker broadcasts. sendTrumpet picks a path by chat
 * type and calls sendChatText or sendSpeaker. Both write the message into the static sharedFont
 * and hand it off: speakers go through MainSocketCenter.sendSpeakerUTF8 and chat goes through
 * MessageSendTask. The constructor runs initChatFont, so sender fields are filled before any send.
 * A failed check stops the send and, in most branches, shows a toast. Because sharedFont is shared
 * across instances, fields that a send does not set keep the values left by earlier sends.
 */
package ui.util;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.huankuai.live.R;

import app.common.EmptyUtil;
import app.common.Logger;
import entity.ChatFont;
import entity.ChatMessageBean;
import entity.RoomInfo;
import entity.UserDetailInfo;

import java.util.ArrayList;

import room.RoomChatFragment;

import socket.MainSocketCenter;
import socket.RoomSocketWorker;

import store.MyInfo;
import store.RoomConfig;
import store.UserPreUtils;

import ui.adapter.ChatTypeAdapter;
import ui.global.AppConfig;
import ui.global.AppStatus;

/**
 * 聊天消息与喇叭发送工具类
 */
public class ChatSendUtil {

    /**
     * Static, so every instance and every send mutates the same object.
     */
    static ChatFont sharedFont = new ChatFont();
    /**
     * Holds the canSpeak value from the most recent sendTrumpet call.
     */
    static boolean canSpeak;
    /**
     * Queued messages are handled by MessageHandlerCallback, which is given this instance;
     * clearPendingMessages drops whatever is still queued.
     */
    Handler handler = new Handler(new MessageHandlerCallback(this));

    private RoomChatFragment roomSession;

    public ChatSendUtil(RoomChatFragment roomSession) {
        this.roomSession = roomSession;
        initChatFont();
    }

    /**
     * The anchor id maps straight to RoomConfig.anchorNick. Any other id is looked up by scanning
     * RoomInfo.m_userList, skipping null entries. The method returns an empty string when the list
     * is empty or no user matches, and sendChatText reads that as the user having left.
     */
    public static String getNickByUserId(int userId) {
        if (userId == RoomConfig.anchorId)
            return RoomConfig.anchorNick;
        ArrayList<UserDetailInfo> nicks = RoomInfo.m_userList;
        if (EmptyUtil.isEmpty(nicks))
            return "";
        for (UserDetailInfo info : nicks) {
            if (info == null)
                continue;
            final int id = info.getUserid();
            // Comparing the decimal strings gives the same result as comparing the two ints.
            if (TextUtils.equals(String.valueOf(id), String.valueOf(userId)))
                return info.getNickName();
        }
        return "";
    }

    /**
     * Checks run in this order: content not empty, SpendLevel at least 12, then the cost check for
     * the chosen size, then AppConfig.isDebug, then the 100-character limit. A big speaker also
     * requires that the user is not in secret mode. Exceptions are printed and swallowed.
     */
    private void sendSpeaker(boolean isBig, String sChatContent) {
        Logger.info("ChatTextSendUtil", "onButtonSendSpeaker sendContent: " + sChatContent);
        try {
            // Only the exact empty string is caught here; sendTrumpet already filters out null and
            // empty content before calling.
            if ("".equals(sChatContent)) {
                ToastUtils.show("不能发送空消息...");
            } else {
                if (MyInfo.get().SpendLevel < 12) {
                    ToastUtils.show("只有VIP2以上才能发送喇叭");
                } else {
                    if (isBig) {
                        if (RoomConfig.isSecret) {
                            ToastUtils.show("隐身不能发大喇叭");
                            return;
                        }
                        if (MyInfo.get().getCrystal() < 10000) {
                            ToastUtils.show("发送喇叭需要消耗10000币,金币不足");
                            return;
                        }
                        // nIsMobileLittleHorn is written before the later checks, so a send
                        // rejected further down still leaves it changed.
                        sharedFont.nIsMobileLittleHorn = 0;
                    } else {
                        // 小喇叭
                        if (MyInfo.get().getCrystal() < 100) {
                            ToastUtils.show("发送喇叭需要消耗100币,金币不足");
                            return;
                        }
                        sharedFont.nIsMobileLittleHorn = 1;
                    }
                    //喇叭
                    if (AppConfig.isDebug) {
                        if (RoomConfig.isSecret) {
                            sharedFont.sFromUser = "";
                        } else {
                            sharedFont.sFromUser = MyInfo.get().getNickName();
                        }
                        sharedFont.sFacePath = MyInfo.get().getHeadImg();
                        sharedFont.nIsPrivateMessage = 0;
                        sharedFont.colorToUser = -1;
                        sharedFont.sToUser = "所有人";
                        sharedFont.managerReply = true;
                        sharedFont.sFontType = "Times New Roman";
                        sharedFont.sTime = String.valueOf(RoomConfig.roomId);

                        // Example: 100 characters are sent and 101 get the toast, but the
                        // sharedFont fields set above stay changed either way.
                        if (sChatContent.length() > 100) {
                            ToastUtils.show("喇叭内容最多能发送100个字符！");
                        } else {
                            Logger.info("ChatTextSendUtil", "可以发送小喇叭:" + sChatContent);
                            if (isBig)
                            {
                                sharedFont.currentHostID = RoomConfig.anchorId;
                            } else {
                                sharedFont.currentHostID = 0;
                            }
                            sharedFont.livehome = MyInfo.get().getNickName();
                            sharedFont.sChatContent = sChatContent;
                            MainSocketCenter.get().sendSpeakerUTF8(sharedFont, sChatContent);
                        }
                    } else {
                        ToastUtils.show("房间连接失败，请重新登录房间");
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Resets the style fields to defaults and copies id, level and nickname from MyInfo. It does
     * not reset target fields such as sToUser, and a new instance overwrites what earlier sends
     * left in the fields it sets.
     */
    private void initChatFont() {
        ChatFont c = sharedFont;
        c.bIsBold = false;
        c.bIsItalics = false;
        c.bIsUnderLine = false;
        c.color = 0;
        c.colorFromUser = UserPreUtils.getMyId();
        c.nFontSize = 12;
        c.nLevel = MyInfo.get().level;
        c.sFacePath = "";
        c.sFontType = "Times New Roman";
        c.sFromUser = MyInfo.get().getNickName();
        c.managerReply = true;
    }

    /**
     * PUBLIC_TYPE and PRIVATE_TYPE go to sendChatText after the empty-content and canSpeak checks,
     * with is_public true only for PUBLIC_TYPE. SMALL_CHAT_TYPE and BIG_CHAT_TYPE go to
     * sendSpeaker after the secret-mode and empty-content checks, as a big speaker for
     * BIG_CHAT_TYPE. Any other type is sent as public chat with none of these checks.
     */
    public void sendTrumpet(boolean canSpeak, String sChatContent, int nChatType, String atName,
                            int userId) {
        ChatSendUtil.canSpeak = canSpeak;
        boolean isSmall = true;
        if (nChatType == ChatTypeAdapter.PUBLIC_TYPE
                || nChatType == ChatTypeAdapter.PRIVATE_TYPE) {
            if (TextUtils.isEmpty(sChatContent) == false) {
                if (!canSpeak) {
                    Toast.makeText(AppStatus.application, R.string.speak_too_fast, Toast.LENGTH_SHORT).show();
                    return;
                }
                isSmall = nChatType == ChatTypeAdapter.PUBLIC_TYPE ? true : false;
                sendChatText(isSmall, sChatContent, atName, userId);
                return;
            }
            ToastUtils.show(R.string.speak_something);

        } else if (nChatType == ChatTypeAdapter.SMALL_CHAT_TYPE
                || nChatType == ChatTypeAdapter.BIG_CHAT_TYPE) {
            if (RoomConfig.isSecret) {
                ToastUtils.show(R.string.secret_trumpet_forbid);
                return;
            }

            if (TextUtils.isEmpty(sChatContent) == false) {
                isSmall = nChatType == ChatTypeAdapter.SMALL_CHAT_TYPE ? true : false;
                sendSpeaker(!isSmall, sChatContent);
            } else {
                ToastUtils.show(R.string.speak_something);
            }
        } else {
            sendChatText(isSmall, sChatContent, atName, userId);
        }

    }

    /**
     * An empty atName defaults to the anchor nickname and a zero userId defaults to the anchor id,
     * so a call that gives neither targets the anchor.
     */
    public void sendChatText(boolean is_public, String sChatContent, String atName, int userId) {
        if (EmptyUtil.isEmpty(atName)) {
            atName = RoomConfig.anchorNick;
        }
        if (userId == 0) {
            userId = RoomConfig.anchorId;
        }
        try {
            if (EmptyUtil.isEmpty(sChatContent)) {
                Logger.warn("ChatTextSendUtil", "输入消息为空====");
                ToastUtils.show("不能发送空消息...");
            } else {
                if (AppConfig.isDebug) {
                    boolean isMobileChat = false;
                    // A negative userId skips targeting, so sToUser and colorToUser keep whatever
                    // the shared font already held.
                    if (userId > 0) {
                        // A name starting with the live_sendmsgat string targets the user looked
                        // up by id; any other name targets the anchor. Both branches set
                        // nIsPrivateMessage to 0.
                        if (atName.startsWith(AppStatus.application.getString(R.string.live_sendmsgat))) {

                            sharedFont.nIsPrivateMessage = 0;
                            sharedFont.sToUser = getNickByUserId(userId);
                            sharedFont.colorToUser = userId;
                            // An empty lookup means the id is no longer in the room's user list,
                            // so the send is cancelled.
                            if (!TextUtils.isEmpty(sharedFont.sToUser)) {
                            } else {
                                ToastUtils.show(sharedFont.sToUser + " 已经离开房间");
                                return;
                            }

                        } else {
                            sharedFont.nIsPrivateMessage = 0;
                            sharedFont.colorToUser = RoomConfig.anchorId;
                            sharedFont.sToUser = RoomConfig.anchorNick;
                        }
                    }

                    if (RoomConfig.isSecret) {
                        sharedFont.sFacePath = new String("神秘人".getBytes(), "utf-8");
                    } else {
                        sharedFont.sFacePath = "";
                    }

                    sharedFont.sFontType = "Times New Roman";
                    sharedFont.sTime = "0";
                    String temp = sChatContent;
                    Logger.info("ChatTextSendUtil", "html 过滤后--" + temp);
                    // Replacing &nbsp; before the length check means each entity counts as one
                    // char.
                    if (!TextUtils.isEmpty(temp) && temp.contains("&nbsp;"))
                        temp = temp.replace("&nbsp;", " ");

                    // Example: 159 characters after the replacement are accepted, while 160 or
                    // more are rejected.
                    if (temp.length() >= 160)//超过长度
                    {
                        ToastUtils.show("聊天内容最多能发送20个字符！");
                        return;
                    }
                    sharedFont.sChatContent = temp;

                    // A non-public message needs a SpendLevel of at least 80, or a guard level
                    // other than -1 for the current user; public messages skip this check.
                    if (!is_public && MyInfo.get().SpendLevel < 80 && RoomSocketWorker.roomInfo.getGuardLevel(UserPreUtils.getMyId()) == -1) {
                        Logger.warn("ChatTextSendUtil", "消费等级====>" + MyInfo.get().SpendLevel);
                        ToastUtils.show("消费等级不足80级");
                        return;
                    }
                    // isMobileChat is false at this point, so the flag passed is simply
                    // !is_public.
                    new MessageSendTask(this).execute(temp, !is_public || isMobileChat);
                }
            }

        } catch (Exception e2) {
            e2.printStackTrace();

        }


    }

    /**
     * Adds an anchor message bean to the chat only for a viewer who is not the anchor, and only
     * while RoomConfig.isAnchorAttention is false.
     */
    public void sendEntryNotice() {
        if (!RoomConfig.isAnchor) {
            if (!RoomConfig.isAnchorAttention) {
                roomSession.appendMessage(new ChatMessageBean(RoomConfig.anchorId));
            }
        }
    }


    /**
     * A null token makes removeCallbacksAndMessages drop every pending callback and message.
     */
    public void clearPendingMessages() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
