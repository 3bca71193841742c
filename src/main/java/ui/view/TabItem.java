/*
 * Tab item that inflates an icon and a label, sets them up from XML attributes and sends clicks
 * through TabItemClickListener. Selection state is passed down to both children. When a webp
 * resource is configured, selecting the tab starts it on the icon and deselecting clears the image
 * drawable.
 */
package ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.CommonExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import ui.callback.IndexCallback;

@SuppressLint("ResourceType")
public final class TabItem extends LinearLayout {

    private HashMap viewCache;
    private int tabId;
    private IndexCallback tabClickListener;
    /**
     * -1 means no animated image; setSelected checks for this before touching the icon's drawable.
     */
    private int webpResId;

    public final IndexCallback getTabClickListener() {
        return this.tabClickListener;
    }

    public final void setTabClickListener(IndexCallback tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public final int getWebpResId() {
        return this.webpResId;
    }

    public final void setWebpResId(int webpResId) {
        this.webpResId = webpResId;
    }

    public TabItem(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are set before the attributes are read; the attribute lookups below replace
        // them when present.
        this.webpResId = -1;
        this.tabId = -1;
        this.setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_tab_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        if (typedArray != null) {
            // tabId falls back to the view id when the attribute is absent.
            this.tabId = typedArray.getInt(R.styleable.TabItem_tabItemId, this.getId());
            TextView tabTv = (TextView) this.findCachedView(R.id.tab_tv);
            tabTv.setText(typedArray.getString(R.styleable.TabItem_tabItemText));
            ((TextView) this.findCachedView(R.id.tab_tv)).setTextColor(typedArray.getResources().getColorStateList(R.drawable.tab_home_tv));
            ColorStateList textColors = typedArray.getColorStateList(R.styleable.TabItem_tabItemTextColor);
            if (textColors != null) {
                ((TextView) this.findCachedView(R.id.tab_tv)).setTextColor(textColors);
            }

            Drawable iconDrawable = typedArray.getDrawable(R.styleable.TabItem_tabItemIcon);
            if (iconDrawable != null) {
                ImageView tabIv = (ImageView) this.findCachedView(R.id.tab_iv);
                // The icon is set as the background, so a webp set as the image drawable draws
                // over it, and clearing the image leaves the static icon showing.
                tabIv.setBackground(iconDrawable);
            }

            this.webpResId = typedArray.getResourceId(R.styleable.TabItem_tabItemWebp, -1);
            // Recycled after the last read; nothing may be read from typedArray after this point.
            typedArray.recycle();
        }

        this.setOnClickListener(new TabItemClickListener(this));
        // Runs after webpResId has been read, so an item with a webp starts with its image
        // drawable cleared.
        this.setSelected(false);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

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

    /**
     * Keeps the label and icon selected states in step with the item, so their state lists switch
     * together.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextView tabTv = (TextView) this.findCachedView(R.id.tab_tv);
        tabTv.setSelected(selected);
        ImageView tabIv = (ImageView) this.findCachedView(R.id.tab_iv);
        tabIv.setSelected(selected);
        // Only items with a webp touch the image drawable; the others rely only on the icon
        // background's selected state.
        if (this.webpResId != -1) {
            if (selected) {
                ImageView webpIv = (ImageView) this.findCachedView(R.id.tab_iv);
                CommonExtKt.startLocalWebp(webpIv, this.webpResId, 1);
            } else {
                ((ImageView) this.findCachedView(R.id.tab_iv)).setImageDrawable((Drawable) null);
            }
        }

    }

    /**
     * Static accessor for the private tab id, which comes either from the attribute or from the
     * view id.
     */
    public static final int getTabId(TabItem $this) {
        return $this.tabId;
    }

}
