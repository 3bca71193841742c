/*
 * Slide-in notice for one gift event: showGift fills in the names, gift image and avatar, then
 * animates the view in from the left edge. The current GiftItemData is kept in the tag_first tag,
 * and mergeGift and playHighlight read it back from there. tag_second holds a time five seconds
 * past the latest number wheel animation callback, and mergeGift clears it. Avatar clicks go out
 * through GiftViewListener.
 */
package ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huankuai.live.R;

import entity.GiftItem;
import entity.GiftItemData;

import java.lang.ref.WeakReference;

import app.common.CommonExtKt;

import store.BaseConfig;

import tools.glide.GlideHelper;

import ui.util.ScreenUtil;
import ui.util.ViewUtils;
import ui.view.number.NumberWheelView;

/*
 * 左侧滑动显示的礼物滚动通知
 * 自定义礼物界面
 */
public class GiftSlideView extends ConstraintLayout {
    /**
     * Milliseconds added to the current time when the number wheel animation reports back.
     */
    private final long DISPLAY_DURATION = 5000;
    private Context context;
    private View rootView;
    //礼物显示
    private TextView usernameTv, giftContentTv, toUsernameTv;
    //背景作动
    ImageView multipleIv, bgIv500;
    private ImageView avatarIv, giftIv, giftBg;
    private ConstraintLayout giftLayout;
    NumberWheelView numberWheel;

    /**
     * Optional; avatar clicks are dropped while it is null.
     */
    GiftViewListener viewListener;

    public interface GiftViewListener {
        /**
         * Receives the sender's user id from showGift.
         */
        void onAvatarClick(int position);

        void onGiftFinished();
    }

    public void setViewListener(GiftViewListener listener) {
        viewListener = listener;
    }

    public GiftSlideView(Context context) {
        this(context, null, 0);
    }

    public GiftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated straight into this layout, so every lookup below searches this view's own
        // children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_left_gifts_item, this);
        //背景动画
        multipleIv = rootView.findViewById(R.id.giftuser_imag_multiple);
        bgIv500 = rootView.findViewById(R.id.giftuser_imag_500bg);
        //头像
        avatarIv = rootView.findViewById(R.id.giftuser_imag);
        //礼物连击数字
        numberWheel = rootView.findViewById(R.id.gift_number);
        //礼物信息
        giftIv = rootView.findViewById(R.id.giftimage);
        giftLayout = rootView.findViewById(R.id.gift_conRl);
        toUsernameTv = rootView.findViewById(R.id.tousername);
        giftContentTv = rootView.findViewById(R.id.giftcontent);
        usernameTv = rootView.findViewById(R.id.username);
        giftBg = rootView.findViewById(R.id.gift_bg);
    }

    public void showGift(final GiftItemData giftData) {
        Log.e("LiveShowSlideGiftView", getHeight() + "       ----------");

        // Any guardLevel other than -1 selects the animated background; -1 gets the static one.
        if (giftData.guardLevel != -1) {
            //守护内容使用动图背景
            CommonExtKt.startLocalWebp(giftBg, R.mipmap.ic_guard_giftbg1, -1);
        } else {
            //内容背景
            giftBg.setImageResource(R.mipmap.ic_paodao_normal);
        }

        //设置标签
        setTag(R.id.tag_first, giftData);
        usernameTv.setText(giftData.getFromUserName());
        toUsernameTv.setText(giftData.getToUserName());
        //推送用户id
        final int fromUserId = giftData.getFromUserId();

        GiftItemData giftSendRes = giftData;
        //礼物图片
        GiftItem giftItem = BaseConfig.getGiftItemById(giftSendRes.getGiftIdx());
        // An unknown gift index loads nothing, so giftIv keeps whatever image it already had.
        if (giftItem != null) {
            GlideHelper.with(this).load(CommonExtKt.resolveGiftUrl(giftItem.mobilepicname)).into(giftIv);
        }
        //头像点击
        avatarIv.setOnClickListener(v -> {
            if (viewListener != null) {
                viewListener.onAvatarClick(fromUserId);
            }
        });
        //连击动画回调时记录5秒后的时间
        numberWheel.setOnAnimatorListener(() -> {
            // Each callback stores a fresh deadline; a callback at time T ms stores T + 5000 in
            // tag_second.
            WeakReference regifView = new WeakReference(this);
            if (regifView.get() != null) {
                ((View) regifView.get()).setTag(R.id.tag_second, System.currentTimeMillis() + DISPLAY_DURATION);
            }
        });
        // Hidden senders get the mystery avatar instead of their head image; the name shown is
        // still the sender's.
        if (giftData.isHideUser()) {
            usernameTv.setText(giftData.getFromUserName());
            avatarIv.setImageResource(R.mipmap.ic_mystery);
        } else {
            //加载头像
            GlideHelper.with(this).load(giftData.getFromUserHead()).into(avatarIv);
        }

        //从左侧滑入动画
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "translationX", -ScreenUtil.getScreenWidth(context), 0)
                .setDuration(500);
        // Starts one screen width off to the left, for example -1080 px on a 1080 px wide screen,
        // and reaches 0 in 500 ms; GiftAnimListener receives this view and the gift data.
        animator.addListener(new GiftAnimListener(this, giftData));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * 合并礼物数
     */
    public void mergeGift(GiftItemData newGift, GiftItemData oldGift) {
        // Adds the old count into newGift itself, so 3 + 5 gives 8, which the wheel then animates
        // to.
        newGift.setGiftNum(newGift.getGiftNum() + oldGift.getGiftNum());
        numberWheel.setNumber(newGift.getGiftNum(), true);
        setTag(R.id.tag_first, newGift);
        // Clearing the deadline leaves no expiry until the wheel's next animation callback sets a
        // fresh one.
        setTag(R.id.tag_second, null);
    }

    /**
     * 隐藏数字滚轮
     */
    public void hideNumberWheel() {
        if (numberWheel != null) {
            numberWheel.setVisibility(View.GONE);

        }
    }

    /**
     * 同一用户时播放背景高亮动画
     */
    public void playHighlight(int position) {
        // tag_first must already hold gift data from showGift or mergeGift; the highlight runs
        // only when that gift's sender matches the given id.
        if (((GiftItemData) getTag(R.id.tag_first)).getFromUserId() == position) {
            //判断segment bg 是否展现了
            if (bgIv500.getVisibility() == View.VISIBLE) {
                // A visible bgIv500 means a highlight is already showing, so it is not started
                // again.
                return;
            }

            //如果没显示
            ViewUtils.setVisible(bgIv500, true);
            ViewUtils.setVisible(multipleIv, true);

            // CycleInterpolator(0.5f) traces half a sine wave, so scale and rotation reach 1.1 and
            // 1120 degrees halfway through the 7 s and return to their starting values at the end.
            bgIv500.animate().scaleX(1.1f).scaleY(1.1f)
                    .rotation(1120).setDuration(7000)
                    .setInterpolator(new CycleInterpolator(0.5f))
                    .setListener(new HighlightAnimatorListener(this)).start();
        }
    }
}
