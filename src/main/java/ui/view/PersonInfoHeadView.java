/*
 * Header showing a user's profile: avatar, name, ID, level, gender, sign line, and follow and fan
 * counts, plus edit, settings, scan and message icons. The constructor inflates the layout into
 * this view and applies the stored font scale. bindInfo then fills every field from a
 * UserDetailInfo and wires click listeners, passing them whether the shown user is the signed-in
 * one. Clicks are relayed through the ClickCallback set with setOnClickCallback. setAttentionState
 * and setOfflineTip update the follow button and the offline tip separately.
 */
package ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import app.common.Logger;

import app.storage.PreferenceStore;

import entity.UserDetailInfo;

import store.UserPreUtils;

import ui.ArchorLevelView;

import ui.util.ImageLoader;

import ui.util.ViewUtils;

/**
 * 顶部人物信息
 * 关注,粉丝等
 */
public class PersonInfoHeadView extends ConstraintLayout {

    private SimpleDraweeView avatarView;
    private ImageView genderIcon;
    private ImageView editIcon;
    private ImageView sendOfflineIcon;
    private TextView followCountText;
    private TextView fansCountText;
    private TextView idText;
    private TextView nameText;
    private ArchorLevelView levelView;
    private TextView signText;
    private TextView followButton;
    private ImageView setIcon;
    private ImageView scanIcon;
    private ImageView messageIcon;
    private ImageView circleRedDot;
    private TextView offlineTipText;

    private LinearLayout attentLayout;
    private LinearLayout fansLayout;
    Context context;

    /**
     * Last scale read from preferences; text sizes are multiplied by it only when it is at least
     * 1.0.
     */
    private float fontScale;
    /**
     * Unscaled pixel text sizes captured on the first applyFontScale call, so later calls scale
     * from the layout sizes instead of compounding.
     */
    private float baseNameTextSize;
    private float baseIdTextSize;
    private float baseSignTextSize;

    public PersonInfoHeadView(Context context) {
        this(context, null);
    }

    public PersonInfoHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonInfoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void applyFontScale() {
        // All three still zero means nothing has been captured yet; e.g. a 42px name at scale 1.2
        // becomes 50.4px, and a second call still starts from 42px.
        if (baseNameTextSize == 0 && baseIdTextSize == 0 && baseSignTextSize == 0) {
            baseNameTextSize = nameText.getTextSize();
            baseIdTextSize = idText.getTextSize();
            baseSignTextSize = signText.getTextSize();
        }
        fontScale = PreferenceStore.getDefaultFloat(context, "setting_font_size_fit",
                1.0f);
        // Scales below 1.0 leave the current sizes untouched, so the text never shrinks below its
        // layout size.
        if (fontScale >= 1.0f) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseNameTextSize * fontScale);
            idText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseIdTextSize * fontScale);
            signText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSignTextSize * fontScale);
        }
    }

    private void initView(){
        Logger.log("personInfoView  initView");
        // Passing this as root attaches the layout to this view, so the returned view is this and
        // the lookups search the inflated children.
        View inflate=LayoutInflater.from(context).inflate(R.layout.layout_person_head_new,this);
        followButton=inflate.findViewById(R.id.tv_follow);
        genderIcon=inflate.findViewById(R.id.person_gender);
        fansLayout=inflate.findViewById(R.id.ll_fan);
        fansCountText=inflate.findViewById(R.id.tv_fans);
        attentLayout=inflate.findViewById(R.id.ll_attent);
        followCountText=inflate.findViewById(R.id.tv_attent);
        avatarView=inflate.findViewById(R.id.img_person);
        idText=inflate.findViewById(R.id.tv_id);
        levelView=inflate.findViewById(R.id.userLevel);
        nameText=inflate.findViewById(R.id.tv_name);
        editIcon=inflate.findViewById(R.id.iv_edit);
        sendOfflineIcon=inflate.findViewById(R.id.iv_send_offline);
        setIcon=inflate.findViewById(R.id.iv_set);
        scanIcon=inflate.findViewById(R.id.iv_scan);
        messageIcon=inflate.findViewById(R.id.iv_message);
        circleRedDot=inflate.findViewById(R.id.iv_circle_red);
        signText=inflate.findViewById(R.id.tv_sign);
        offlineTipText=inflate.findViewById(R.id.tv_gift_offline);
        // Must come after the lookups, since it reads and sets the name, ID and sign text views.
        applyFontScale();
    }

    ClickCallback listener;

    public void setOnClickCallback(ClickCallback clickCallback) {
        this.listener = clickCallback;
    }

    /**
     * Called at the end of bindInfo; each call replaces the previous click listeners with new ones
     * built for this user.
     */
    private void setListener(UserDetailInfo userinfo) {
        // True when the shown profile is the signed-in user's; the avatar, follow list and fan
        // list listeners receive this flag.
        boolean isMySelf = userinfo.getUserid() == UserPreUtils.getMyId();
        avatarView.setOnClickListener(new EditHeadImageListener(this,isMySelf));
        attentLayout.setOnClickListener(new FollowListClickListener(this,isMySelf,userinfo));
        fansLayout.setOnClickListener(new FanListClickListener(this,isMySelf,userinfo));
        followButton.setOnClickListener(new ToggleClickListener(this));
    }

    public interface ClickCallback {
        void onFollowClick(View v);

        void onFanClick(View v);

        void onToggle(boolean follow);
    }

    /**
     * Each call rebinds the icon listeners and all displayed fields, so it can be called again
     * with fresh data.
     */
    public void bindInfo(UserDetailInfo userInfo) {
        editIcon.setOnClickListener(new OpenEditDataListener(this));
        setIcon.setOnClickListener(new OpenSettingListener(this));
        scanIcon.setOnClickListener(new OpenZxListener(this));
        messageIcon.setOnClickListener(new OpenMessageCenterListener(this));
        ImageLoader.loadImage(avatarView,userInfo.getHeadImg());
        // Shows e.g. "ID:1024   " with three trailing spaces.
        idText.setText("ID:"+userInfo.getUserid()+"   ");
        nameText.setText(userInfo.getNickName());
        levelView.showLevel(userInfo.getConsumptionLevel(),userInfo.getBaseLevel());
        // Sex 1 shows the male icon; every other value shows the female icon.
        if(userInfo.getUserSex()==1){
            genderIcon.setImageResource(R.mipmap.profile_male);
        }else{
            genderIcon.setImageResource(R.mipmap.profile_female);
        }
        // A null or empty value falls back to the no_sign string.
        if(TextUtils.isEmpty(userInfo.getUserTrueName())){
            signText.setText(context.getString(R.string.no_sign));
        }else {
            signText.setText(userInfo.getUserTrueName());
        }

        // The offline-send icon is hidden for the signed-in user and shown for any other user.
        if(userInfo.getUserid() == UserPreUtils.getMyId()) {
            sendOfflineIcon.setVisibility(GONE);
        }else {
            sendOfflineIcon.setVisibility(VISIBLE);
        }
        followCountText.setText(userInfo.getFollow());
        fansCountText.setText(String.valueOf(userInfo.getFans()));
        setListener(userInfo);
    }
    /**
     * Follow state last passed to setAttentionState; false until that method is called.
     */
    boolean attentionState;
    /**
     * Shows the follow button and sets its text, background and text color to match the given
     * state.
     */
    public void setAttentionState(boolean attent) {
        attentionState=attent;
        ViewUtils.setVisible(followButton,true);
        followButton.setText(attent?"已关注":"关注");
        followButton.setBackgroundResource(attent?R.mipmap.add2:R.mipmap.noadd2);
        followButton.setTextColor(ContextCompat.getColor(context,attent?R.color.red:R.color.other_txt_color_noadd));
    }

    /**
     * The tip is parsed as HTML, so markup in it is rendered as styled text.
     */
    public void setOfflineTip(String tip) {
        offlineTipText.setText(Html.fromHtml(tip));
    }

}
