/*
 * Shows a user's level as an icon and a consume level as a number, both held in children of an
 * inflated layout that are found once through an id-keyed cache.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import ui.util.UiUtils;

public final class UserLevelView extends RelativeLayout {
    private HashMap viewCache;

    /**
     * Writes the raw number as text, so 0 shows as "0" and negative values keep their sign.
     */
    public final void setConsumeLevel(int consumeLevel) {
        TextView consumeLevelTv = (TextView) this.findCachedView(R.id.consume_level);
        consumeLevelTv.setText(String.valueOf(consumeLevel));
    }

    /**
     * The icon is chosen by UiUtils.getLevelIcon, and the resource id it returns is set on the
     * image.
     */
    public final void setUserLevel(int userLevel) {
        ((ImageView) this.findCachedView(R.id.user_level)).setImageResource(UiUtils.getLevelIcon(userLevel));
    }

    /**
     * Sets both in one call, the icon first and then the number.
     */
    public final void setLevels(int userLevel, int consumeLevel) {
        this.setUserLevel(userLevel);
        this.setConsumeLevel(consumeLevel);
    }

    public UserLevelView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached directly to this layout, so the children are found by lookups on this view.
        LayoutInflater.from(context).inflate(R.layout.view_user_level, this, true);
    }

    /**
     * Mask bits 2 and 4 swap in null attrs and a 0 style; the shorter constructors pass 6 and 4.
     */
    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from findViewById is stored but reads back as a miss, so that id is looked up
        // again next time.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
