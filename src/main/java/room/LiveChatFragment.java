/*
 * Turns room socket callbacks into chat lines for a chat panel fragment, which it adds to the
 * given container. Each callback builds a ChatMessageBean from the event data, often after
 * filtering on who the message concerns and marking hidden senders. It hands the bean to the panel
 * or, when the panel reference is null, appends it to the shared RoomSocketWorker.listMsg queue.
 * The constructor adds and commits the panel and binds the send button. Gift-show events also post
 * a GiftEvent, and unregisterEvents empties the queue and the helper's pending messages.
 */
package room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

import app.common.CryptoUtil;
import app.common.EmptyUtil;
import app.storage.PreferenceStore;

import entity.ChatFont;
import entity.ChatMessageBean;
import entity.GiftItemData;
import entity.RoomInfo;
import entity.UserDetailInfo;

import event.GiftEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import socket.RoomSocketWorker;

import store.RoomConfig;
import store.UserPreUtils;

import ui.dialog.LiveSendDialog;
import ui.global.AppStatus;
import ui.util.ChatSendUtil;

public class LiveChatFragment extends RoomEventHandler {
    private Context context;
    private boolean showSystemTips = true;
    private boolean muteDialogPending;
    public static boolean isSecretRoom = true;
    /**
     * Read once in bindSendButton from the "Setting" preferences, defaulting to true. When it is
     * set, onPublicMessage shows only messages that involve the current user or the anchor.
     */
    private boolean msgFilterEnabled;
    /**
     * Created in the constructor. Whenever it is null, the methods below queue messages in
     * RoomSocketWorker.listMsg instead of delivering them.
     */
    RoomChatFragment chatPanel;
    boolean autoScroll = true;
    /**
     * In this class it is only read in unregisterEvents, where its pending messages are cleared if
     * it is set.
     */
    ChatSendUtil chatHelper;

    public LiveChatFragment(FragmentActivity fragmentHost, ViewGroup viewGroup, FragmentManager fragmentManager) {
        super(fragmentHost, viewGroup, fragmentManager);
        context = fragmentHost;
        chatPanel = new RoomChatFragment();
        // The panel is added under the container's view id with the tag "chat". commit() only
        // schedules the transaction, so the panel's views need not exist yet when the constructor
        // returns.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(viewGroup.getId(), chatPanel, "chat");
        transaction.commit();
        bindSendButton(viewGroup);
    }

    /**
     * Finds a user's level by a linear scan of RoomInfo.m_userList, skipping null entries. It
     * returns 0 for id -1, for an empty list, or when no user matches. For example, id 42 in a
     * list holding user 42 at level 7 yields 7.
     */
    private int getUserLevel(int userId) {
        if (userId == -1) {
            return 0;
        }
        ArrayList<UserDetailInfo> userList = RoomInfo.m_userList;
        if (EmptyUtil.isEmpty(userList)) {
            return 0;
        }
        for (UserDetailInfo user : userList) {
            if (user != null && user.getUserid() == userId) {
                return user.level;
            }
        }
        return 0;
    }

    /**
     * Builds a message for text with no user attached. The level, second level and id arrays each
     * hold a single 0, the city owner is 0 and the jury flag is false.
     */
    private ChatMessageBean createChatMessage(String content, int type) {
        return new ChatMessageBean(content, type, new int[]{0}, new int[]{0}, new int[]{0}, 0, false);
    }

    private void bindSendButton(View view) {
        ((Button) view.findViewById(R.id.chat_txt_sendBtn)).setOnClickListener(new RetryClickListener(this));
        // The filter setting is read only here, so a later change to the preference has no effect
        // until this object is constructed again.
        msgFilterEnabled = PreferenceStore.getBoolean(activity, "Setting", "msgFilterNew", true);
    }

    final void showMuteDialog() {
        // The dialog receives the current pending flag, and the flag is then cleared, so a true
        // value is passed at most once each time it is set.
        new LiveSendDialog(activity, muteDialogPending, new SuggestionListener(this)).show();
        muteDialogPending = false;
    }

    /**
     * result selects the outcome. 1 is success (toast plus a system line), 0 is insufficient
     * permission, and any other value is failure. The first argument is ignored.
     */
    @Override
    public void onStopTextTalkResult(int userId, int result) {
        if (result == 1) {
            Toast.makeText(AppStatus.application, "禁言成功", Toast.LENGTH_SHORT).show();
            if (chatPanel == null) {
                // The system line is the sysinfo_tip format filled with the literal text
                // "content"; the StringBuilder only joins "" and "content".
                RoomSocketWorker.listMsg.add(createChatMessage(AppStatus.application.getString(R.string.sysinfo_tip, new StringBuilder().append("").append("content").toString()), ChatMessageBean.TYPE_SYSTEM_MSG));
            } else {
                chatPanel.onMessageReceived(createChatMessage(AppStatus.application.getString(R.string.sysinfo_tip, new StringBuilder().append("").append("content").toString()), ChatMessageBean.TYPE_SYSTEM_MSG));
            }
        } else if (result == 0) {
            Toast.makeText(activity, "您的权限不足", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppStatus.application, "禁言失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHiddenUserEnter(int i, int i2, int i3) {
        // Only i2 is kept, as the message's sole id. The other two arguments are ignored, and the
        // name and level arrays are empty.
        addMessage("号外！有人潜水！", new int[]{i2}, new String[0], new int[0], new int[0], ChatMessageBean.TYPE_HIDE_INTO_MESSAGE);
    }

    @Override
    public void onPrivateMessage(int i, int i2, ChatFont chatFont) {
        // A private message is shown only when the current user or the anchor is its sender or
        // recipient, and only when its content is non-empty.
        if (chatFont.colorFromUser == UserPreUtils.getMyId() || chatFont.colorToUser == UserPreUtils.getMyId() || chatFont.colorFromUser == RoomConfig.anchorId || chatFont.colorToUser == RoomConfig.anchorId) {
            if (!TextUtils.isEmpty(chatFont.sChatContent)) {
                String str;
                int i3;
                int i4;
                int i5;
                // A face path that trims to "神秘人" marks a hidden sender. The line then shows the
                // sender id followed by "[隐身]", and the message is stored under id -1, level 1 and
                // city owner 0, so neither the level lookup nor the jury check uses the real id.
                if (!TextUtils.isEmpty(chatFont.sFacePath) && TextUtils.equals(chatFont.sFacePath.trim(), "神秘人")) {
                    str = chatFont.colorFromUser + "[隐身]" + activity.getString(R.string.live_sendmsgcolon) + activity.getString(R.string.live_sendmsgprivate) + chatFont.sToUser + " " + chatFont.sChatContent;
                    i3 = -1;
                    i4 = ChatMessageBean.TYPE_PUBLIC_CHAT_MSG;
                    i5 = 1;
                    i = 0;
                } else {
                    str = chatFont.sFromUser + activity.getString(R.string.live_sendmsgcolon) + activity.getString(R.string.live_sendmsgprivate) + chatFont.sToUser + " " + chatFont.sChatContent;
                    i3 = chatFont.colorFromUser;
                    i4 = ChatMessageBean.TYPE_PUBLIC_CHAT_MSG;
                    i5 = chatFont.fromUserLevel;
                    i = chatFont.cityOwner;
                }
                // Private messages are stored as TYPE_PUBLIC_CHAT_MSG; only the
                // live_sendmsgprivate text in the line marks them as private.
                addChatMessage(str, i3, i4, i5, i);
            }
        }
    }

    @Override
    public void onMultiRoomGiftShow(int i, int i2, String str) {
        // Any exception while handling the payload, such as bad JSON or a malformed number, is
        // printed and drops the whole event, including the GiftEvent.
        try {
            JSONObject jSONObject = new JSONObject(str);
            StringBuilder stringBuilder = new StringBuilder();
            String newString;
            String newString2;
            String obj;
            String obj2;
            String newString3;
            int i3;
            int optInt;
            // User names and the room name arrive encoded and are decoded by CryptoUtil, then read
            // as UTF-8. A missing key leaves the value null.
            if (jSONObject.has("FUserName")) {
                newString = new String(CryptoUtil.decodeString(jSONObject.get("FUserName").toString()), "UTF-8");
            } else {
                newString = null;
            }
            if (jSONObject.has("TUserName")) {
                newString2 = new String(CryptoUtil.decodeString(jSONObject.get("TUserName").toString()), "UTF-8");
            } else {
                newString2 = null;
            }
            // An empty id is replaced by "0", so it parses as user 0.
            if (jSONObject.has("nFIdx")) {
                obj = jSONObject.get("nFIdx").toString();
                if (TextUtils.isEmpty(obj)) {
                    obj = "0";
                }
            } else {
                obj = null;
            }
            if (jSONObject.has("nTIdx")) {
                obj2 = jSONObject.get("nTIdx").toString();
                if (TextUtils.isEmpty(obj2)) {
                    obj2 = "0";
                }
            } else {
                obj2 = null;
            }
            if (jSONObject.has("roomName")) {
                newString3 = new String(CryptoUtil.decodeString(jSONObject.get("roomName").toString()), "UTF-8");
            } else {
                newString3 = null;
            }
            // itemnum defaults to 1 when it is absent. itemidx defaults to 0 through optInt, and
            // the head URLs default to empty strings through optString.
            if (jSONObject.has("itemnum")) {
                i3 = Integer.parseInt(jSONObject.getString("itemnum"));
            } else {
                i3 = 1;
            }
            optInt = jSONObject.optInt("itemidx");
            String optString = jSONObject.optString("szFHead");
            String optString2 = jSONObject.optString("szTHead");
            // Item 40100 gets a "上热门啦" line that names only the recipient. For any other item, a
            // recipient who is not this room's anchor gets a line naming the recipient, plus the
            // room name with id -1 when that name is non-empty. A recipient equal to the anchor
            // gets a line naming both sender and recipient.
            if (optInt == 40100) {
                addMessage(stringBuilder.append(newString2).append("\t 上热门啦！").toString(), new int[]{Integer.parseInt(obj2)}, new String[]{newString2}, null, null, ChatMessageBean.TYPE_TO_POP_MSG);
            } else if (TextUtils.isEmpty(obj2) || !TextUtils.equals(obj2, String.valueOf(RoomConfig.anchorId))) {
                if (TextUtils.isEmpty(newString3)) {
                    addMessage(stringBuilder.append(newString2).append("\t，上热一啦！").toString(), new int[]{Integer.parseInt(obj2)}, new String[]{newString2}, null, null, ChatMessageBean.TYPE_TO_POP_MSG);
                } else {
                    addMessage(stringBuilder.append(newString2).append("\t在\t").append(newString3).append("\t家族，上热一啦！").toString(), new int[]{Integer.parseInt(obj2), -1}, new String[]{newString2, newString3}, null, null, ChatMessageBean.TYPE_TO_POP_MSG);
                }
            } else {
                addMessage(stringBuilder.append(newString).append("\t带着\t").append(newString2).append("\t，上热一啦！").toString(), new int[]{Integer.parseInt(obj), Integer.parseInt(obj2)}, new String[]{newString, newString2}, null, null, ChatMessageBean.TYPE_TO_POP_MSG);
            }
            // Any positive item index, 40100 included, also posts a GiftEvent with the parsed ids,
            // names, count and head URLs.
            if (optInt > 0) {
                GiftItemData giftItemData = new GiftItemData();
                giftItemData.setGiftIdx(optInt);
                giftItemData.setFromUserId(Integer.valueOf(obj));
                giftItemData.setToUserId(Integer.valueOf(obj2));
                giftItemData.setFromUserName(newString);
                giftItemData.setToUserName(newString2);
                giftItemData.setGiftNum(i3);
                giftItemData.setSzFHead(optString);
                giftItemData.szTHead = optString2;
                EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_MULTIROOM_GIFT_SHOW, giftItemData));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatMessage(ChatMessageBean chatMessageBean) {
        // Queue the message until the chat panel is available
        if (chatPanel == null) {
            RoomSocketWorker.listMsg.add(chatMessageBean);
        } else {
            chatPanel.onMessageReceived(chatMessageBean);
        }
    }

    @Override
    protected void onUserAdded(UserDetailInfo userDetailInfo, boolean z) {
        // Null users are ignored. The line is the nickname followed by live_sendmsgcolon2, and the
        // user's id, name, level and SpendLevel go in as single-element arrays. The flag argument
        // is not used.
        if (userDetailInfo != null) {
            addMessage(userDetailInfo.getNickName() + AppStatus.application.getString(R.string.live_sendmsgcolon2), new int[]{userDetailInfo.getUserid()}, new String[]{userDetailInfo.getNickName()}, new int[]{userDetailInfo.level}, new int[]{userDetailInfo.SpendLevel}, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG);
        }
    }

    @Override
    protected void onTextReceived(String str) {
        // Text that arrives while the panel is null is dropped, not queued as addChatMessage would
        // queue it.
        if (chatPanel != null) {
            if (str != null && str.length() != 0) {
                addSingleMessage(str);
            }
        }
    }

    /**
     * senderId is the sender id. It is used for the level lookup and for the jury flag, checked against
     * RoomInfo.m_mapJuryList by the id as a string. userLevel fills the first array, the looked-up level
     * the second. Empty text is dropped.
     */
    public void addChatMessage(String content, int senderId, int type, int userLevel, int cityOwner) {
        if (!EmptyUtil.isEmpty(content)) {
            // Example: for sender 42 stored at level 5 in m_userList and a userLevel of 3, the
            // arrays are {3}, {5} and {42}.
            ChatMessageBean newInstance = new ChatMessageBean(content, type, new int[]{userLevel}, new int[]{getUserLevel(senderId)}, new int[]{senderId}, cityOwner, RoomInfo.m_mapJuryList.containsKey(String.valueOf(senderId)));
            if (chatPanel == null) {
                RoomSocketWorker.listMsg.add(newInstance);
            } else {
                chatPanel.onMessageReceived(newInstance);
            }
        }
    }

    /**
     * Only content becomes the message; chatContent is not added to it.
     */
    public void addChatMessageWithSender(String chatContent, String content, int senderId, int type, int userLevel, int cityOwner) {
        addChatMessage(content, senderId, type, userLevel, cityOwner);
        if (EmptyUtil.isNotEmpty(chatContent)) {
            if (chatContent.length() >= 3) {
                UserPreUtils.getMyId();
            }
        }
    }

    @Override
    public void onNoticeReceived(String str, boolean z) {
        // Null or empty notices are dropped. z selects TYPE_SYSTEM_MSG when true and
        // TYPE_SENIOR_SYSTEM_MSG when false, and either way the text is wrapped in the sysinfo_tip
        // format.
        if (str != null && str.length() != 0) {
            if (chatPanel == null) {
                RoomSocketWorker.listMsg.add(createChatMessage(AppStatus.application.getString(R.string.sysinfo_tip, str), z ? ChatMessageBean.TYPE_SYSTEM_MSG : ChatMessageBean.TYPE_SENIOR_SYSTEM_MSG));
            } else {
                chatPanel.onMessageReceived(createChatMessage(AppStatus.application.getString(R.string.sysinfo_tip, str), z ? ChatMessageBean.TYPE_SYSTEM_MSG : ChatMessageBean.TYPE_SENIOR_SYSTEM_MSG));
            }
        }
    }

    @Override
    protected void onComplexMessage(String str, int[] iArr, String[] strArr, int[] iArr2, int[] iArr3, int i) {
        // The message is dropped while the panel is null, and also when the text or the names
        // array is null or empty, so at least one name is needed.
        if (chatPanel != null) {
            if (str != null && str.length() != 0) {
                if (strArr != null && strArr.length != 0) {
                    addMessage(str, iArr, strArr, iArr2, iArr3, i);
                }
            }
        }
    }

    @Override
    public void onPublicMessage(int type, int userId, ChatFont chatFont) {
        // With filtering off, every public message is shown. The line is built from the sender,
        // the live_sendmsgcolon and live_sendmsgat strings, the recipient and the content.
        if (!msgFilterEnabled) {
            if (TextUtils.isEmpty(chatFont.sFacePath) || !TextUtils.equals(chatFont.sFacePath.trim(), "神秘人")) {
                addChatMessage(chatFont.sFromUser + activity.getString(R.string.live_sendmsgcolon) + activity.getString(R.string.live_sendmsgat) + chatFont.sToUser + " " + chatFont.sChatContent, chatFont.colorFromUser, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, chatFont.fromUserLevel, chatFont.cityOwner);
                return;
            }
            // For a hidden sender, sFromUser is overwritten on the passed ChatFont and the message
            // is stored with id -1, level 1 and city owner 0. The sender id and "[隐身]" start the
            // text only when the sender is the current user; otherwise the text begins with the
            // colon string.
            chatFont.sFromUser = "神秘人";
            addChatMessage((chatFont.colorFromUser != UserPreUtils.getMyId() ? new StringBuilder().append("") : new StringBuilder().append(chatFont.colorFromUser).append("[隐身]")).append(activity.getString(R.string.live_sendmsgcolon)).append(activity.getString(R.string.live_sendmsgat)).append(chatFont.sToUser).append(" ").append(chatFont.sChatContent).toString(), -1, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, 1, 0);
        } else if (chatFont.colorToUser == RoomConfig.anchorId) {
            if (!TextUtils.isEmpty(chatFont.sFacePath) && TextUtils.equals(chatFont.sFacePath.trim(), "神秘人")) {
                chatFont.sFromUser = "神秘人";
                if (chatFont.colorFromUser == RoomConfig.anchorId) {
                    addChatMessage(chatFont.colorFromUser + "[隐身]" + activity.getString(R.string.live_sendmsgcolon) + chatFont.sChatContent, -1, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, 1, 0);
                    return;
                }
                addChatMessage(activity.getString(R.string.live_sendmsgcolon) + chatFont.sChatContent, -1, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, 1, 0);
                return;
            }
            // Non-hidden messages to the anchor go through addChatMessageWithSender, which
            // displays only its second argument.
            addChatMessageWithSender(chatFont.sChatContent, chatFont.sFromUser + activity.getString(R.string.live_sendmsgcolon) + chatFont.sChatContent, chatFont.colorFromUser, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, chatFont.fromUserLevel, chatFont.cityOwner);
        } else if (chatFont.colorFromUser == UserPreUtils.getMyId() || chatFont.colorToUser == UserPreUtils.getMyId() || chatFont.colorFromUser == RoomConfig.anchorId || chatFont.colorToUser == RoomConfig.anchorId) {
            if (!TextUtils.isEmpty(chatFont.sChatContent)) {
                if (!TextUtils.isEmpty(chatFont.sFacePath) && TextUtils.equals(chatFont.sFacePath.trim(), "神秘人")) {
                    addChatMessage(chatFont.colorFromUser + "[隐身]" + activity.getString(R.string.live_sendmsgcolon) + activity.getString(R.string.live_sendmsgat) + chatFont.sToUser + " " + chatFont.sChatContent, -1, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, 1, 0);
                } else {
                    addChatMessage(chatFont.sFromUser + activity.getString(R.string.live_sendmsgcolon) + activity.getString(R.string.live_sendmsgat) + chatFont.sToUser + " " + chatFont.sChatContent, chatFont.colorFromUser, ChatMessageBean.TYPE_PUBLIC_CHAT_MSG, chatFont.fromUserLevel, chatFont.cityOwner);
                }
            }
        }
    }

    @Override
    protected void onMobileEnterRoomMessage(int i, int i2, String str) {
        try {
            // The payload's "sinfo" string, prefixed with "官方消息:", becomes a single-line message
            // with sender id 0. A parse failure or a missing key is printed and the message is
            // dropped.
            addSingleMessage("官方消息:" + new JSONObject(str).getString("sinfo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcast(String str) {
        // Null or empty broadcasts are dropped. Others become TYPE_SINGLE_MSG lines with no user
        // data.
        if (str != null && str.length() != 0) {
            if (chatPanel == null) {
                RoomSocketWorker.listMsg.add(createChatMessage(str, ChatMessageBean.TYPE_SINGLE_MSG));
            } else {
                chatPanel.onMessageReceived(createChatMessage(str, ChatMessageBean.TYPE_SINGLE_MSG));
            }
        }
    }

    /**
     * Names in strArr pair with ids in iArr by position. iArr2 and iArr3 may be null, as
     * onMultiRoomGiftShow passes them. Empty text is dropped.
     */
    public void addMessage(String str, int[] iArr, String[] strArr, int[] iArr2, int[] iArr3, int i) {
        if (!EmptyUtil.isEmpty(str)) {
            // This constructor takes the two level arrays before the names and ids, which is not
            // the parameter order of addMessage itself.
            ChatMessageBean newInstance = new ChatMessageBean(str, i, iArr2, iArr3, strArr, iArr);
            if (chatPanel == null) {
                RoomSocketWorker.listMsg.add(newInstance);
            } else {
                chatPanel.onMessageReceived(newInstance);
            }
        }
    }

    public void addSingleMessage(String content) {
        // With sender id 0, getUserLevel scans the user list for id 0 and the jury check looks up
        // "0".
        addChatMessage(content, 0, ChatMessageBean.TYPE_SINGLE_MSG, 0, 0);
    }

    @Override
    public void onEnterRoomSuccess() {
        // The login-success line is always added first. In a secret room, a hidden-entry line
        // follows that names the current user by the id parsed from UserPreUtils.getUserId().
        if (chatPanel == null) {
            RoomSocketWorker.listMsg.add(createChatMessage("系统消息:房间登录成功!", ChatMessageBean.TYPE_SINGLE_MSG));
        } else {
            chatPanel.onMessageReceived(createChatMessage("系统消息:房间登录成功!", ChatMessageBean.TYPE_SINGLE_MSG));
        }
        if (RoomConfig.isSecret) {
            if (chatPanel == null) {
                RoomSocketWorker.listMsg.add(new ChatMessageBean("您" + chatPanel.requireActivity().getResources().getString(R.string.live_sendmsgcolon3), ChatMessageBean.TYPE_HIDE_INTO_MESSAGE, new int[0], new int[0], new String[0], new int[]{Integer.parseInt(UserPreUtils.getUserId())}));
            } else {
                chatPanel.onMessageReceived(new ChatMessageBean("您" + activity.getResources().getString(R.string.live_sendmsgcolon3), ChatMessageBean.TYPE_HIDE_INTO_MESSAGE, new int[0], new int[0], new String[0], new int[]{Integer.parseInt(UserPreUtils.getUserId())}));
            }
        }
    }

    @Override
    public void unregisterEvents() {
        // The base class unregisters first. Then the helper's pending messages and any messages
        // still queued in RoomSocketWorker.listMsg are discarded.
        super.unregisterEvents();
        if (chatHelper != null) {
            chatHelper.clearPendingMessages();
        }
        if (RoomSocketWorker.listMsg.size() != 0) {
            RoomSocketWorker.listMsg.clear();
        }
    }
}
