/*
 * Builds the gift banner shown when a gift is sent and the animation that plays it. initViews
 * inflates one shared root and sets offset to the screen width, and must run before
 * createAnimator, which targets its background and moving strip. The animation runs four steps in
 * order: background slides in, strip bounces in, strip anticipates out, and the whole banner
 * slides out. createView fills the shared root with sender, receiver, count and gift image for
 * each gift, and updateAnimation adjusts the strip's exit to the measured width.
 */
package ui.view.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.CommonExtKt;
import app.common.EmptyUtil;
import entity.GiftItem;
import entity.IGiftItemData;

import store.BaseConfig;

import tools.glide.GlideHelper;

import ui.global.AppStatus;
import ui.util.ScreenUtil;
import ui.util.UiUtils;
import ui.view.animation.base.BaseBulletAnimator;

/**
 * 礼物飞入屏幕的动画效果
 */

public class GiftBulletAdapter extends BaseBulletAnimator<IGiftItemData> {
    private TextView contentView;
    private ImageView giftView;
    private ImageView iconView;
    private TextView numView;
    private String contentFormat;
    private String giftRootUrl;
    private View bgView;
    /**
     * Package-visible so TranslationResetListener can reset its position when a new play starts.
     */
    View animView;
    private View root;
    /**
     * Screen width in pixels, used as the off-screen distance for the entry and exit slides.
     */
    int offset;
    /**
     * Resolves the image tags in the gift count HTML as drawable resource ids.
     */
    private Html.ImageGetter imageGetter = new ResourceImageGetter(this);

    public GiftBulletAdapter(Context context, View... views) {
        super(context, views);
    }

    @Override
    protected Animator createAnimator(View target) {
        //背景需要出场的时间
        ObjectAnimator bgIn = ObjectAnimator.ofFloat(bgView, "translationX", offset, 0);
        bgIn.setDuration(1500);
        bgIn.setInterpolator(new LinearInterpolator());
        // The listener resets positions when the background step starts, because the previous play
        // left the strip and banner shifted by -offset.
        bgIn.addListener(new TranslationResetListener(this, target));

        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(animView, "translationX", offset, 0);
        animatorIn.setDuration(4000);
        animatorIn.setInterpolator(new BounceInterpolator());

        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(animView, "translationX", 0, -offset);
        animatorOut.setDuration(2000);
        animatorOut.setInterpolator(new AnticipateInterpolator());

        ObjectAnimator contentOut = ObjectAnimator.ofFloat(target, "translationX", 0, -offset);
        contentOut.setDuration(2000);
        contentOut.setInterpolator(new LinearInterpolator());
        final AnimatorSet set = new AnimatorSet();
        // Total play time is 1.5 + 4 + 2 + 2 = 9.5 seconds.
        set.playSequentially(bgIn, animatorIn, animatorOut, contentOut);
        return set;
    }

    @Override
    protected View createView(IGiftItemData data) {
        // Empty data returns the root unchanged, still showing the previous gift's contents.
        if (EmptyUtil.isEmpty(data)) {
            return root;
        }
        // For hidden or non-positive-id senders the mystery icon is shown. The text, count and
        // gift image are set for every gift.
        if (data.getFromUserId() <= 0 || data.isHideUser()) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.ic_mystery);
        } else {
            if (TextUtils.isEmpty(data.getFromUserHead())) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                GlideHelper.with(AppStatus.application).load(data.getFromUserHead()).into(iconView);
            }
        }
        // contentFormat takes the sender name then the receiver name, and the result is parsed as
        // HTML.
        contentView.setText(Html.fromHtml(String.format(contentFormat, data.getFromUserName(), data.getToUserName())));
        String num = UiUtils.buildLevelHtml(String.valueOf(data.getGiftNum()));
        // The image getter is needed here because the count HTML embeds images that Html.fromHtml
        // resolves through it.
        numView.setText(Html.fromHtml(num, imageGetter, null));
        GiftItem item = BaseConfig.getGiftItemById(data.getGiftIdx());
        // When the gift id has no config entry, the gift image keeps whatever it showed before.
        if (item != null) {
            GlideHelper.with(AppStatus.application).load(CommonExtKt.resolveGiftUrl(item.mobilepicname)).into(giftView);
        }
        return root;
    }

    @Override
    public void cancelAll() {
        // The shared views are cleared after the base cancellation, so no view animation lingers
        // on the reused root.
        super.cancelAll();
        bgView.clearAnimation();
        animView.clearAnimation();
        root.clearAnimation();
    }

    @Override
    protected void updateAnimation(Animator animator, float offset) {
        if (animator instanceof AnimatorSet) {
            // Index 2 is animatorOut in the playSequentially order; with offset 1500 the strip
            // exits from 0 to -1500.
            ObjectAnimator animatorOut = (ObjectAnimator) ((AnimatorSet) animator).getChildAnimations().get(2);
            animatorOut.setFloatValues(0, -offset);
        }
    }

    @Override
    protected void initViews() {
        offset = ScreenUtil.getScreenWidth(context);
        contentFormat = context.getString(R.string.bulle_screen_world_content);
        root = View.inflate(context, R.layout.view_bulle_screen_world, null);
        bgView = root.findViewById(R.id.screen_world_bg);
        animView = root.findViewById(R.id.screen_world_view);
        contentView = root.findViewById(R.id.screen_world_content);
        giftView = root.findViewById(R.id.screen_world_gift);
        iconView = root.findViewById(R.id.screen_world_icon);
        numView = root.findViewById(R.id.screen_world_num);
        giftRootUrl = BaseConfig.getGiftRootUrl();
    }
}
