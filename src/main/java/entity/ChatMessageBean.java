/*
 * Describes one row of the live chat list, and getItemType returns dataType so a multi-type
 * adapter can pick the row layout. Each constructor fixes dataType: attention for the anchor-id
 * form, a system note for the JSON form, and plain chat or other chat for the content forms.
 * Per-user values are kept in parallel arrays. The single-value getters read index 0, or return 0
 * or "" when the array is empty. getSzUrl adds an https prefix when the URL lacks one.
 */
package entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.common.EmptyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapter.LiveChatMessageAdapter;

public class ChatMessageBean implements MultiItemEntity {

    /**
     * These type numbers are static but not final, so they can be reassigned at runtime; no code
     * here compares dataType against them.
     */
    public static int TYPE_PUBLIC_CHAT_MSG = 1;//公聊消息
    public static int TYPE_TO_POP_MSG = 2;
    public static int TYPE_SINGLE_MSG = 3;

    public static int TYPE_CHAT_MESSAGE = 4;

    public static int TYPE_ANCHOR_MISSION_MSG = 5;
    public static int TYPE_SYSTEM_MSG = 6;
    public static int TYPE_SENIOR_SYSTEM_MSG = 7;

    public static final int TYPE_GROUP_GIFT = 8;//组合礼物提示

    public static final int TYPE_COMMOM_USER = 10;

    /**
     * Has no initializer, so it holds 0 until some code assigns it.
     */
    public static int TYPE_HIDE_INTO_MESSAGE;

    private int anchorId;
    private boolean isAttentioned;//关注按钮是否修改

    /**
     * Parallel arrays: the same index refers to the same user in each of them.
     */
    private int[] userLevel;
    private int[] consumeLevel;
    private int[] userId;
    private String[] userName;
    public SimpleUserInfo[] userInfos;

    private int dataType;//消息类型
    private String content;//消息内容

    private String szContent;//系统消息 内容
    private String szUrl;//系统消息  链接
    private String btnText;//跳转按钮文本
    private int nType;//系统消息    类型
    private int cancel;//系统消息    是否显示 cancel 按钮
    private int OnOK;//系统消息    是否显示 应用 按钮

    public String textColor;
    public String showColor;

    private int contentType;
    private boolean isRater;

    public boolean isCityKing;
    public boolean isCityQueen;

    public boolean isThanks;


    public ChatMessageBean() {
    }

    //关注消息
    public ChatMessageBean(int anchorId) {
        // Starts with the follow state off; setAttentioned changes it later.
        this.anchorId = anchorId;
        isAttentioned = false;
        dataType = LiveChatMessageAdapter.TYPE_ATTENTION;
    }

    public ChatMessageBean(String szContentX) {
        // dataType is set before parsing, so the object still shows as a system note even if the
        // JSON is bad.
        dataType = LiveChatMessageAdapter.TYPE_SYSTEM_NOTE;
        try {
            JSONObject jsonObject = new JSONObject(szContentX);
            // getString throws JSONException when szContent or szUrl is missing. The catch then
            // leaves the fields that come after it unset, with nType, cancel and OnOK at 0. optInt
            // returns 0 for absent keys, and btnText is read only when present, so either can be
            // missing without an error.
            szContent = jsonObject.getString("szContent");
            szUrl = jsonObject.getString("szUrl");
            nType = jsonObject.optInt("nType");
            cancel = jsonObject.optInt("cancel");
            OnOK = jsonObject.optInt("OnOK");
            if (jsonObject.has("btnText"))
                btnText = jsonObject.getString("btnText");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ChatMessageBean(String content, int contentType) {
        // With four bare nulls, Java resolves this call to the six-argument array constructor
        // rather than the varargs one, so every array stays null and dataType becomes TYPE_CHAT.
        this(content, contentType, null, null, null, null);
    }

    public ChatMessageBean(String content, int contentType, SimpleUserInfo... userInfos) {
        this.content = content;
        this.contentType = contentType;
        this.userInfos = userInfos;
        // Calling with no users passes an empty array, so the arrays are built only when
        // EmptyUtil.isNotEmpty accepts userInfos. Each index i copies userInfos[i]'s level, spend
        // level, id and nickname into position i.
        if (EmptyUtil.isNotEmpty(userInfos)) {
            userLevel = new int[userInfos.length];
            consumeLevel = new int[userInfos.length];
            userId = new int[userInfos.length];
            userName = new String[userInfos.length];
            for (int i = 0; i < userInfos.length; i++) {
                userLevel[i] = userInfos[i].userLevel;
                consumeLevel[i] = userInfos[i].spendLevel;
                userId[i] = userInfos[i].userId;
                userName[i] = userInfos[i].nickName;
            }
        }

        dataType = LiveChatMessageAdapter.TYPE_CHAT;
    }

    public ChatMessageBean(String content, int contentType, int[] userlevel, int[] consumerLevel, String[] userName, int[] userId) {
        this.content = content;
        this.contentType = contentType;
        this.userLevel = userlevel;
        this.consumeLevel = consumerLevel;
        this.userName = userName;
        this.userId = userId;
        dataType = LiveChatMessageAdapter.TYPE_CHAT;
    }


    public ChatMessageBean(String content, int contentType, int[] userlevel, int[] consumerLevel, int[] userId, int cityType, boolean isRater) {
        this.content = content;
        this.contentType = contentType;
        this.userLevel = userlevel;
        this.consumeLevel = consumerLevel;
        this.userId = userId;
        // cityType 1 sets king, 2 sets queen, and any other value leaves both false. userName is
        // never assigned here, so it stays null.
        this.isCityKing = cityType == 1;
        this.isCityQueen = cityType == 2;
        this.isRater = isRater;
        dataType = LiveChatMessageAdapter.TYPE_CHAT_OTHER;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public String getBtnText() {
        return btnText;
    }

    public int getCancel() {
        return cancel;
    }

    public int getConsumeLevel() {

        // Index 0 is the only value returned, for example {12, 3} gives 12; an empty array gives
        // 0.
        if (EmptyUtil.isEmpty(consumeLevel))
            return 0;
        return consumeLevel[0];
    }

    public String getContent() {
        return ObjToStringUtil.nullToStr(content);
    }

    public int getContentType() {
        return contentType;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public int getItemType() {
        // The list adapter uses this value to pick a row type; it is the same value the
        // constructor stored in dataType.
        return dataType;
    }

    public int getNType() {
        return nType;
    }

    public int getOnOK() {
        return OnOK;
    }


    public String getSzContent() {
        return szContent;
    }

    public void setSzContent(String szContent) {
        this.szContent = szContent;
    }

    public String getSzUrl() {
        if (EmptyUtil.isEmpty(szUrl))
            return "";
        if (!szUrl.startsWith("http"))
            szUrl = "https://" + szUrl;
        return szUrl;
    }

    public int getUserId() {
        // Same first-element rule as getConsumeLevel; use getUserIdArray to read ids past index 0.
        if (EmptyUtil.isEmpty(userId))
            return 0;
        return userId[0];
    }

    public int[] getUserIdArray() {
        return userId;
    }

    public int getUserLevel() {
        if (EmptyUtil.isEmpty(userLevel))
            return 0;
        return userLevel[0];
    }

    public String getUserName() {
        // Returns "" for an empty array. The seven-argument constructor never sets userName, so
        // objects made with it always reach this check.
        if (EmptyUtil.isEmpty(userName))
            return "";
        return userName[0];
    }

    public String[] getUserNameArray() {
        return userName;
    }

    public boolean isAttentioned() {
        return isAttentioned;
    }

    public boolean isRater() {
        return isRater;
    }

    public void setAttentioned(boolean isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
