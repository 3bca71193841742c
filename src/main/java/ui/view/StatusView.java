/*
 * Covers a content area with one of several states picked by an integer. 0 hides the view, 1 shows
 * an animated loading image with loading text, 2 shows the empty-data text, and 3 shows a retry
 * text; states 2 and 3 stop and hide the image. Child views are looked up once and kept in a
 * per-view cache, and the text label gets its click listener at construction.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huankuai.live.R;

import app.common.CommonExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/*
 * 状态
 *  加载显示 status 1
 *  隐藏  status 0
 *  暂无数据 status 2
 *
 * */
public final class StatusView extends ConstraintLayout {

    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to child views already found; created on the first lookup.
     */
    private HashMap viewCache;
    private Function0<Unit> retryAction;
    /**
     * Starts at 1, the loading state, but nothing is applied to the views until setStatus runs.
     */
    private int status = 1;
    private int loadingResId = R.mipmap.loading_wbp;

    /**
     * Static accessors let code that holds a StatusView read its private retry action and current
     * status.
     */
    public static final Function0<Unit> getRetryAction(StatusView $this) {
        return $this.retryAction;
    }

    public static final int getStatus(StatusView $this) {
        return $this.status;
    }

    public StatusView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status, this);
        ((TextView) this.findCachedView(R.id.status_tv)).setOnClickListener(new StatusViewClickListener(this));
    }

    /**
     * Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0. The one-argument
     * constructor passes 6, so both take defaults; the two-argument one passes 4, so only the
     * style does.
     */
    public StatusView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed ids; a null from findViewById is stored but reads back as a miss, so that
        // id is searched again on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void setStatus(int status) {
        this.status = status;
        if (status == 0) {
            this.setVisibility(View.GONE);
        } else {
            // Any value other than 0 makes the view visible, including values above 3; values
            // without a case then leave the image and text as they were.
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }

            switch (status) {
                case 1:
                    ImageView loadingIv = (ImageView) this.findCachedView(R.id.status_iv);
                    loadingIv.setVisibility(View.VISIBLE);
                    ImageView webpIv = (ImageView) this.findCachedView(R.id.status_iv);
                    CommonExtKt.startLocalWebp(webpIv, this.loadingResId, -1);
                    ((TextView) this.findCachedView(R.id.status_tv)).setText("加载中...");
                    break;
                case 2:
                    ImageView emptyIv = (ImageView) this.findCachedView(R.id.status_iv);

                    CommonExtKt.stopWebp(emptyIv);
                    ImageView emptyHiddenIv = (ImageView) this.findCachedView(R.id.status_iv);
                    emptyHiddenIv.setVisibility(View.GONE);
                    ((TextView) this.findCachedView(R.id.status_tv)).setText("暂无数据");
                    break;
                case 3:
                    ImageView errorIv = (ImageView) this.findCachedView(R.id.status_iv);

                    CommonExtKt.stopWebp(errorIv);
                    ImageView errorHiddenIv = (ImageView) this.findCachedView(R.id.status_iv);
                    errorHiddenIv.setVisibility(View.GONE);
                    ((TextView) this.findCachedView(R.id.status_tv)).setText("加载失败,点击重试");
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
