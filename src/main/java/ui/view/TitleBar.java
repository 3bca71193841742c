/*
 * Title bar that inflates a fixed layout of back icon, main title, right text and right icon. Its
 * getters return those children through an id-to-view cache that fills on first use, and callers
 * set text, images and clicks on the children directly.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class TitleBar extends LinearLayout {
    private HashMap viewCache;

    /**
     * Each getter goes through the cache, so only the first call for each child runs findViewById.
     */
    public final ImageView getBackIv() {
        return (ImageView) this.findCachedView(R.id.title_back);
    }

    public final TextView getMainTv() {
        return (TextView) this.findCachedView(R.id.title_main);
    }

    public final TextView getRightTv() {
        return (TextView) this.findCachedView(R.id.title_right);
    }

    public final ImageView getRightIv() {
        return (ImageView) this.findCachedView(R.id.title_right_iv);
    }

    public TitleBar(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated at construction, so the getters work as soon as the view exists.
        inflate(context, R.layout.view_titlebar, this);
    }

    /**
     * Mask bit 2 drops attrs and bit 4 drops defStyleAttr; the shorter constructors pass 6 and 4.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * A missing id is cached as null and is therefore searched again on every later call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
