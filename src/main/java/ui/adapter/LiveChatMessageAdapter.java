/*
 * Renders the rows of a live-room chat list with four view types: follow prompts, system notes,
 * and two chat types that share one layout. convert picks a path by view type. Both chat paths
 * first copy the holder's child views into adapter fields with bindViews, then call bindContent,
 * which builds a styled text for the message's content type. That text can carry clickable
 * user-name spans, colours, a shadow and a thank icon. setStyledContent then applies colour, link
 * handling and indent. The fields are overwritten on every bind, so each helper acts on the row
 * bound last, and setContext must run before any rows that read resources are bound.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import app.ShadowSpan;
import app.TextLayoutHelper;
import app.storage.UserInfoStore;
import app.common.AppUtils;
import app.common.EmptyUtil;

import entity.ChatFont;
import entity.ChatMessageBean;
import entity.SimpleUserInfo;
import entity.UserDetailInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Random;

import room.RoomActivity;

import store.RoomConfig;

import ui.ArchorLevelView;
import ui.global.AppConfig;
import ui.util.ImageLoader;
import ui.util.ViewUtils;

/**
 * The view fields below hold only the most recently bound chat row; any helper that reads them is
 * valid only during that row's bind.
 */
public class LiveChatMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessageBean, BaseViewHolder> {

    /**
     * Callback for action and user-name clicks, kept in chatListener, which is package-visible so
     * other classes in this package can reach it.
     */
    public interface ChatActionListener {
        void onActionClick();
        void onUserClick(int userId);
    }

    private Context context;
    /**
     * View type keys given to addItemType; each must be distinct, because convert tells rows apart
     * only by these values.
     */
    public static int TYPE_ATTENTION = 51910409;
    public static int TYPE_SYSTEM_NOTE = 51910416;
    public static int TYPE_CHAT = 51910417;
    public static int TYPE_CHAT_OTHER = 51910418;
    private RelativeLayout itemCommonLayout;
    private TextView userContentView;
    private ArchorLevelView userLevelView;
    private TextView systemContentView;
    private TextView groupInfoView;
    private LinearLayout contentHeadLayout;
    private ImageView identityView;
    /**
     * Created on first use in fillThanksFont and then reused and overwritten on each later call.
     */
    private ChatFont chatFont;
    /**
     * Loaded once from the thanks string-array resource and cached for later random picks.
     */
    private String[] thanksTexts;

    private final String colorDefault ="#CCCCCC";
    private final String colorLightGray ="#f8f8f8";//浅灰色颜色码
    private final String colorMint = "#19e5ae";//薄荷绿颜色码
    private final String colorPink = "#FEBCBC";//粉色
    private final String colorAmber = "#f0b74f";//琥珀色
    private final String colorApricot = "#FFBE6B";//杏色
    private final String colorCoral = "#f87c7c";//珊瑚橙色

    private final String colorRose= "#f87c7c";//玫红色
    private final String colorSky = "#4cbff5";//蓝色

    private final String colorGreen = "#4dbe7b";//绿色
    ChatActionListener chatListener;

    /**
     * Starts with no data; both chat types inflate chat_content_view and differ only in how
     * convert binds them.
     */
    public LiveChatMessageAdapter() {
        super(null);
        addItemType(TYPE_CHAT,R.layout.chat_content_view);
        addItemType(TYPE_CHAT_OTHER,R.layout.chat_content_view);
        addItemType(TYPE_SYSTEM_NOTE,R.layout.system_note_layout);
        addItemType(TYPE_ATTENTION,R.layout.chat_attention_view);
    }

    private float startX = 0;
    private float startY =0;
    private float lastX = 0;
    private float lastY = 0;
    private float touchDistance = 0;
    /**
     * Pixel width of the view's current text measured with its own paint, or 0 when empty; case 8
     * uses it as the first-line indent so the message starts after the group label.
     */
    private int measureTextWidth(TextView textView) {
        return EmptyUtil.isEmpty(textView.getText()) ? 0 : (int) textView.getPaint().measureText(textView.getText().toString());
    }

    /**
     * Resets every section, builds a builder from the message text, then fills the one section the
     * content type needs; position is passed only to the thank span in case 8.
     */
    private void bindContent(int position, final ChatMessageBean chatMessageBean) {

        // Rows are recycled, so hide every section first; each case below turns back on only the
        // views it uses.
        ViewUtils.setVisible(itemCommonLayout, false);
        ViewUtils.setVisible(systemContentView, false);
        ViewUtils.setVisible(groupInfoView, false);
        userLevelView.setAllVisible(View.GONE);
        identityView.setVisibility(View.GONE);

        WeakReference<SpannableStringBuilder> weakReference =
                new WeakReference<SpannableStringBuilder>(SpannableStringBuilder.valueOf(chatMessageBean.getContent()));
        // getContent() is a String, so valueOf returns a new builder, and spans added below never
        // touch the bean's own content.
        SpannableStringBuilder userContent;
        if (weakReference.get() != null) {
            userContent = weakReference.get();
        } else {
            userContent = SpannableStringBuilder.valueOf(chatMessageBean.getContent());
        }

        // Put the head layout back to wrap-content before styling, so a size set while binding an
        // earlier message does not carry over.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contentHeadLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentHeadLayout.setLayoutParams(layoutParams);

        switch (chatMessageBean.getContentType()){
            // Plain text in the default grey with no clickable spans, so link handling is not
            // turned on.
            case 0:
                ViewUtils.setVisible(itemCommonLayout, true);
                setStyledContent(userContentView, userContent, colorDefault, false);
                break;
            // The user name is the first userNameLen characters of the content; for name "Amy" and
            // content "Amy: hi", the click span covers 0..3 and the shadow covers 3..7.
            // Color.parseColor throws on a malformed colour string.
            case 1:
                ViewUtils.setVisible(itemCommonLayout, true);
                int userNameLen = chatMessageBean.getUserName().length();
                setUserClickSpan(userContent,0, userNameLen, chatMessageBean.getUserId());
                updateUserLevel(chatMessageBean);
                if(EmptyUtil.isNotEmpty(chatMessageBean.showColor)) {
                    userContent.setSpan(new ShadowSpan(Color.parseColor(chatMessageBean.showColor)), userNameLen, userContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (EmptyUtil.isEmpty(chatMessageBean.textColor)) {
                    setStyledContent(userContentView, userContent, colorDefault, true);
                } else {
                    setStyledContent(userContentView, userContent, chatMessageBean.textColor, true);
                }
                break;
            // User ids and names are parallel arrays, so the name array must be at least as long
            // as the id array. Each name is searched for after the previous match, so a repeated
            // name maps to its next occurrence, and names not found are skipped.
            case 2:
                ViewUtils.setVisible(systemContentView, true);
                int startFrom = 0;
                for (int i = 0; i < chatMessageBean.getUserIdArray().length; i++) {
                    int userId = chatMessageBean.getUserIdArray()[i];
                    String userName = chatMessageBean.getUserNameArray()[i];
                    int startIndex = chatMessageBean.getContent().indexOf(userName, startFrom);
                    if (startIndex != -1) {
                        startFrom = startIndex + userName.length();
                        setUserClickSpan(userContent, startIndex, startIndex + userName.length(), userId);
                    }
                }
                setStyledContent(systemContentView, userContent, colorMint, true);
                break;
            // HTML text in pink; when logged in, two fixed literal names are replaced with
            // AppConfig.appName before parsing.
            case 3:
                ViewUtils.setVisible(systemContentView, true);
                systemContentView.setTextColor(Color.parseColor(colorPink));
                String message_tip = chatMessageBean.getContent();
                if(AppConfig.isLoggedIn) {
                    message_tip = message_tip.replace("欢乐直播", AppConfig.appName);
                    message_tip = message_tip.replace("欢乐吧", AppConfig.appName);
                }

                systemContentView.setText(Html.fromHtml(message_tip));
                break;
            // The text before the colon resource is the sender's name and is coloured amber and
            // made clickable. If the colon is missing, indexOf gives -1, setSpan throws, and the
            // catch only logs it. An empty colour keeps the current text colour.
            case 4:
                try {
                    ViewUtils.setVisible(itemCommonLayout, true);
                    int index_emoji = chatMessageBean.getContent().indexOf(context.getString(R.string.live_sendmsgcolon));
                    userContent.setSpan(new ForegroundColorSpan(Color.parseColor(colorAmber)), 0, index_emoji, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setUserClickSpan(userContent, 0, index_emoji, chatMessageBean.getUserId());
                    updateUserLevel(chatMessageBean);
                    setStyledContent(userContentView, userContent, "", true);
                    ViewUtils.setVisible(itemCommonLayout, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // From the lottery marker text to the end becomes an AnchorClickSpan; if the marker is
            // absent, the message shows in coral with no link.
            case 5:
                ViewUtils.setVisible(systemContentView, true);
                try {
                    int index_gotoLottery = chatMessageBean.getContent().indexOf(context.getString(R.string.dialog_daily_goto_lottery));

                        if( index_gotoLottery != -1) {
                            AnchorClickSpan clickSpan_aide = new AnchorClickSpan(this);
                            userContent.setSpan(clickSpan_aide, index_gotoLottery,
                                    chatMessageBean.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    setStyledContent(systemContentView, userContent,colorCoral, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 9:
                ViewUtils.setVisible(systemContentView, true);
                systemContentView.setTextColor(Color.parseColor(colorGreen));
                String message_json = chatMessageBean.getContent();
                systemContentView.setText(Html.fromHtml(message_json));
                // fall through: the default branch renders the content again in blue
            default:
                ViewUtils.setVisible(systemContentView, true);
                systemContentView.setTextColor(Color.parseColor(colorSky));
                String message_al = chatMessageBean.getContent();
                if(AppConfig.isLoggedIn) {
                    message_al = message_al.replace("欢乐直播", AppConfig.appName);
                    message_al = message_al.replace("欢乐吧", AppConfig.appName);
                }

                systemContentView.setText(Html.fromHtml(message_al));
                break;
            // Rebuilt from scratch: the first user's name (no colon), the content, then two
            // spaces. Case order inside the switch does not affect matching, so this case is still
            // reached although it follows default. With an empty userInfos array the text is not
            // reset.
            case 8:
                userContent.clear();
                ViewUtils.setVisible(groupInfoView, true);
                ViewUtils.setVisible(itemCommonLayout, true);
                SimpleUserInfo[] userInfos = chatMessageBean.userInfos;
                if (userInfos.length > 0) {
                    SimpleUserInfo userInfo = userInfos[0];
                    appendUserName(userContent, userInfo, false);
                    updateUserLevel(chatMessageBean);
                    userContent.append(chatMessageBean.getContent()).append("  ");
                    // LeadingMarginSpan.Standard(width, 0) indents only the first line by the
                    // group label's width; later lines start at the left edge.
                    userContent.setSpan(new LeadingMarginSpan.Standard(measureTextWidth(groupInfoView),0),0,0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (!chatMessageBean.isThanks) {
                        ImageSpan span = new ImageSpan(context, R.mipmap.icon_thank);
                        // The last trailing space is drawn as the thank icon and made clickable;
                        // the row position lets the click handler find this message. Rows already
                        // thanked get neither span.
                        userContent.setSpan(span, userContent.length() - 1, userContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        userContent.setSpan(new ThanksClickSpan(this,chatMessageBean, position), userContent.length() - 1, userContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    setStyledContent(userContentView, userContent, colorDefault, true);
                }
                break;
            // First user's name with a colon, then the content; the other users' nicknames are
            // found by their first occurrence in the whole built text and coloured and linked.
            // Nicknames not found are skipped.
            case 10:
                userContent.clear();
                if (chatMessageBean.userInfos.length > 0) {
                    ViewUtils.setVisible(itemCommonLayout, true);
                    SimpleUserInfo userInfo = chatMessageBean.userInfos[0];
                    appendUserName(userContent, userInfo, true);
                    updateUserLevel(chatMessageBean);

                    userContent.append(chatMessageBean.getContent());
                    if (chatMessageBean.userInfos.length > 1) {
                        for (int i = 1; i < chatMessageBean.userInfos.length; i++) {
                            userInfo = chatMessageBean.userInfos[i];
                            int start = userContent.toString().indexOf(userInfo.nickName);
                            if (start == -1) {
                                continue;
                            }
                            int end = start + userInfo.nickName.length();
                            userContent.setSpan(new ForegroundColorSpan(Color.parseColor(colorAmber)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            setUserClickSpan(userContent, start, end, userInfo.userId);
                        }
                    }
                    setStyledContent(userContentView, userContent, colorDefault, true);
                }
                break;
        }
    }

    /**
     * Ids of zero or below get no span, so the -1 mystery id and missing ids stay plain text.
     */
    private void setUserClickSpan(Spannable spannable, int start, int end, final int userId) {
        if(userId <=0) {
            return;
        }
        ChatClickSpan clickSpan = new ChatClickSpan(this, userId);
        spannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Hidden users (isHide 1) and id -1 add nothing at all. Otherwise the colour and click span
     * cover the name and the optional colon, e.g. "Bob" plus colon spans 0..4 in an empty builder.
     */
    private void appendUserName(SpannableStringBuilder spannableBuilder, SimpleUserInfo userInfo, boolean isColon) {
        if (userInfo.isHide != 1 && userInfo.userId != -1) {
            int start = spannableBuilder.length();
            spannableBuilder.append(userInfo.nickName);
            if(isColon) {
                spannableBuilder.append(":");
            }
            int end = spannableBuilder.length();
            spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorAmber)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setUserClickSpan(spannableBuilder, start, end, userInfo.userId);
        }
    }

    /**
     * A transparent highlight stops a tapped span from being painted with a highlight colour.
     */
    void disableHighlight(View itemContentView) {
        if(itemContentView instanceof  TextView) {
            ((TextView) itemContentView).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * LinkMovementMethod is what passes taps to ClickableSpan, so it is set only when the text has
     * clickable spans. notSetIcon reads icon visibility, so updateUserLevel must run before this
     * for the current message.
     */
    private void setStyledContent(TextView contentView, SpannableStringBuilder stringBuilder, String color, boolean hasSpan) {
        if (EmptyUtil.isNotEmpty(color)) {
            contentView.setTextColor(Color.parseColor(color));
        }
        if(hasSpan) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        boolean notSetIcon = identityView.getVisibility() == View.GONE &&
                userLevelView.getUserLeveView().getVisibility() == View.GONE &&
                userLevelView.getConsumeLeveView().getVisibility() == View.GONE;
        TextLayoutHelper.applyIndent(stringBuilder, contentView, contentHeadLayout, notSetIcon);
    }

    /**
     * Every chat row uses chat_content_view, so all these ids resolve; this must run before
     * bindContent, which uses the fields.
     */
    private void bindViews(BaseViewHolder viewHolder) {
        itemCommonLayout = viewHolder.getView(R.id.chart_item_common);
        userContentView = (TextView) viewHolder.getView(R.id.chart_user_content);
        userLevelView = (ArchorLevelView)viewHolder.getView(R.id.userLevel);
        systemContentView = (TextView) viewHolder.getView(R.id.chart_system_content);
        contentHeadLayout = (LinearLayout) viewHolder.getView(R.id.ll_chat_content_head);
        identityView = (ImageView) viewHolder.getView(R.id.iv_chart_identity);
        groupInfoView = (TextView) viewHolder.getView(R.id.item_group_info);
    }

    private void checkRoomContext(ChatMessageBean chatMessageBean) {
        if (context == null) {
            return;
        }
        boolean inRoom = context instanceof RoomActivity;
    }

    /**
     * Fills the shared chatFont as a thanks message from the stored current user to the given
     * user, with a text chosen at random. In a secret room it is marked hidden and given a fixed
     * label. Requires context to be set and stored user info to be present.
     */
    void fillThanksFont(SimpleUserInfo user) {
        if (chatFont == null) {
            chatFont = AppUtils.defaultChatFont();
        }
        if (thanksTexts == null) {
            thanksTexts = context.getResources().getStringArray(R.array.thanks);
        }
        UserDetailInfo info = UserInfoStore.getUserInfo();
        chatFont.nMessageType = 1;
        chatFont.fromUserLevel = info.getBaseLevel();
        chatFont.sFromUser = info.getNickName();
        chatFont.colorFromUser = info.getUserid();
        chatFont.colorToUser = user.userId;
        chatFont.sToUser = user.nickName;
        chatFont.sChatContent = thanksTexts[new Random().nextInt(thanksTexts
                .length)];
        if (RoomConfig.isSecret) {
            try {
                chatFont.isHidden = 1;
                chatFont.sFacePath = new String("神秘人".getBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            chatFont.isHidden = 0;
            chatFont.sFacePath = "";
        }
    }

    /**
     * Follow prompts and system notes bind straight from the holder; the two chat types refresh
     * the shared view fields first.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolder, final ChatMessageBean chatMessageBean) {
        if (viewHolder.getItemViewType() == TYPE_ATTENTION) {
            bindAttention(viewHolder, chatMessageBean);
        } else if(viewHolder.getItemViewType() == TYPE_SYSTEM_NOTE) {
            bindSystemNote(viewHolder, chatMessageBean);
        } else {
            if(viewHolder.getItemViewType() == TYPE_CHAT) {
                bindViews(viewHolder);
                bindContent(viewHolder.getLayoutPosition(), chatMessageBean);
            } else {
                bindViews(viewHolder);
                bindChatItem(viewHolder.getLayoutPosition(), chatMessageBean);
            }
        }
    }

    /**
     * Content types 1 and 4 are rewritten on the bean itself to ChatMessageBean.TYPE_CHAT_MESSAGE,
     * so a later bind sees the new type. They then fall through to bindContent, as every other
     * type does.
     */
    private void bindChatItem(int position, ChatMessageBean chatMessageBean) {
        switch (chatMessageBean.getContentType()) {
            case 1:
            case 4:
                chatMessageBean.setContentType(ChatMessageBean.TYPE_CHAT_MESSAGE);
            case 3:
            default:
                bindContent(position, chatMessageBean);
                break;
        }
    }

    private void bindAttention(BaseViewHolder viewHolder, ChatMessageBean chatMessageBean) {
            // The button icon shows whether the message's user is already followed.
            viewHolder.setImageResource(R.id.btn_attention, chatMessageBean.isAttentioned() ? R.mipmap.chat_atten : R.mipmap.chat_noatten);
            SimpleDraweeView attentionBgView = (SimpleDraweeView)viewHolder.getView(R.id.chat_bg);
        ImageLoader.loadResource(attentionBgView, R.mipmap.icon_attent_bg);
    }

    /**
     * Checked in priority order: id -1 gets the mystery identity icon, a rater gets the jury icon,
     * a user who is neither city king nor queen gets normal levels, and the rest get city icons.
     */
    private void updateUserLevel(ChatMessageBean bean) {
        if (bean.getUserId() == -1) {
           ViewUtils.setVisible(identityView,true);
           identityView.setImageResource(R.mipmap.identity_mystic);
        } else if(bean.isRater()){
            userLevelView.getUserLeveView().setVisibility(View.VISIBLE);
            userLevelView.getUserLeveView().setImageResource(R.mipmap.jury);
        } else if (!bean.isCityKing && !bean.isCityQueen) {
            userLevelView.showLevel(bean.getConsumeLevel(), bean.getUserLevel());
            checkRoomContext(bean);
        } else {
            userLevelView.setUserLevelCity(bean.isCityKing);
            userLevelView.setUserConsumeLevelIcon(bean.getConsumeLevel());
            updateCityIcon(bean);
        }
    }

    /**
     * The button label is set only when the message provides one.
     */
    private void bindSystemNote(BaseViewHolder viewHolder, ChatMessageBean chatMessageBean) {
        viewHolder.setText(R.id.tv_sys_content,chatMessageBean.getSzContent());
        if (!TextUtils.isEmpty(chatMessageBean.getBtnText())) {

            viewHolder.setText(R.id.bnt_bind_phone,chatMessageBean.getBtnText());
        }
    }

    /**
     * Shows the king icon, else the queen icon, and otherwise hides the identity view.
     */
    private void updateCityIcon(ChatMessageBean chatMessageBean) {
        if(chatMessageBean.isCityKing) {
            identityView.setImageResource(R.mipmap.dialog_cityowner_cityman_chat);
            identityView.setVisibility(View.VISIBLE);
        } else if(chatMessageBean.isCityQueen) {
            identityView.setImageResource(R.mipmap.dialog_cityowner_citywoman_chat);
            identityView.setVisibility(View.VISIBLE);
        } else {
            identityView.setVisibility(View.GONE);
        }
    }
    /**
     * Registers both buttons for the base adapter's child-click callbacks; it has to be called for
     * taps on them to be reported.
     */
    public void registerChildClicks(){
        addChildClickViewIds(R.id.bnt_bind_phone,R.id.btn_attention);
    }

    /**
     * Needed before binding types 4, 5 and 8 and before fillThanksFont, all of which read
     * resources through this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setChatListener(ChatActionListener chatListener) {
        this.chatListener = chatListener;
    }
}
