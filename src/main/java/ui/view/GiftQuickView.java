/*
 * Shows one sent-gift badge: the recipient name, the count and the gift image inside a ring that
 * counts down and then hides the view. showGift fills the child views and resets the ring to 100.
 * If the view was hidden, it also shows the view and posts the shared ProgressTicker on the view's
 * Handler. The ticker lowers the ring by one per step, calls QuickListener.onFinished at zero and
 * sets the view GONE.
 */
package ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.SendGiftInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.common.CommonExtKt;

import tools.glide.GlideHelper;

import ui.util.UiUtils;

/**
 * 脚本描述：礼物赠送显示效果控件
 */
public final class GiftQuickView extends RelativeLayout {
    private QuickListener quickListener;
    /**
     * Maps view ids to the views returned by findViewById, and is created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Countdown length in ms. Split into 100 steps, 30000 gives one tick every 300 ms.
     */
    private final int duration;
    private Handler handler;
    /**
     * Built lazily by ProgressRunnableFactory, so every post and every removeCallbacks sees the
     * same Runnable instance.
     */
    private final Lazy progressRunnable;
    private Html.ImageGetter imageGetter;

    public interface QuickListener {
        void onFinished();

        void onGiftClick(SendGiftInfo info);
    }

    public GiftQuickView(Context context) {
        this(context, null, 0, 6, null);
    }

    public GiftQuickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public GiftQuickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        duration = 30000;
        handler = new Handler();
        progressRunnable = LazyKt.lazy(new ProgressRunnableFactory(this));
        imageGetter = new ResourceImageGetter(this);
        View.inflate(context, R.layout.view_gift_quick, this);
        setVisibility(View.GONE);
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public GiftQuickView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        // The one-argument constructor passes mask 6 (2|4), which defaults both attrs and
        // defStyle. The two-argument one passes 4 and keeps attrs.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public static final Handler getHandler(GiftQuickView view) {
        return view.handler;
    }

    public static final int getDuration(GiftQuickView view) {
        return view.duration;
    }

    public static final Runnable getProgressRunnableOf(GiftQuickView view) {
        return view.getProgressRunnable();
    }

    private final Runnable getProgressRunnable() {
        return (Runnable) progressRunnable.getValue();
    }

    /**
     * A null result from findViewById is stored too, but it still misses the map lookup, so that
     * id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void showGift(SendGiftInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        RoundProgressBarWidthNumber roundProgressBarWidthNumber = (RoundProgressBarWidthNumber) findCachedView(R.id.giftQuickBar);
        Intrinsics.checkNotNullExpressionValue(roundProgressBarWidthNumber, "giftQuickBar");
        // Resetting to 100 while a countdown is already running restarts it from full without
        // posting a second ticker.
        roundProgressBarWidthNumber.setProgress(100);
        TextView textView = (TextView) findCachedView(R.id.giftQuicKName);
        Intrinsics.checkNotNullExpressionValue(textView, "giftQuicKName");
        textView.setText(info.toName);
        TextView textView2 = (TextView) findCachedView(R.id.giftQuickNum);
        Intrinsics.checkNotNullExpressionValue(textView2, "giftQuickNum");
        // buildLevelHtml turns the count into HTML, and any img src it emits is resolved by
        // imageGetter as a drawable resource id.
        textView2.setText(Html.fromHtml(UiUtils.buildLevelHtml(String.valueOf(info.num)), imageGetter, (Html.TagHandler) null));
        GlideHelper.with(getContext()).load(CommonExtKt.resolveGiftUrl(info.giftItem.mobilepicname)).into((ImageView) findCachedView(R.id.giftQuickiv));
        // Only a hidden view starts the ticker, so calls made while the view is visible just
        // refresh its content and refill the ring.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
            handler.post(getProgressRunnable());
        }
        ((RoundProgressBarWidthNumber) findCachedView(R.id.giftQuickBar)).setOnClickListener(new GiftClickListener(this, info));
    }

    public final QuickListener getQuickListener() {
        return quickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued handler messages whose what is 0 once the view leaves its window.
        handler.removeMessages(0);
    }

    public final void setQuickListener(QuickListener quickListener) {
        this.quickListener = quickListener;
    }
}
