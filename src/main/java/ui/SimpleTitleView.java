/*
 * Centered, single-line text view used as a tab title that reacts to ContentBoundsListener
 * selection callbacks by switching between two color resource ids. Colors are kept as resource ids
 * and resolved with ContextCompat.getColor only when applied. setNormalColor applies at once,
 * while setSelectedColor takes effect at the next onSelected. All four content-bound getters
 * return 0.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ui.callback.ContentBoundsListener;

public class SimpleTitleView extends AppCompatTextView implements ContentBoundsListener {

    /**
     * Holds a color resource id, not a color value; it must be set before the first onSelected
     * call.
     */
    private int selectedColor;
    private int normalColor;

    public SimpleTitleView(Context context) {
        this(context, null, 0);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Long titles are shortened in the middle, so both their start and end stay visible.
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    public void onSelected(int parentId, int childId, int actualId) {
        setTextColor(ContextCompat.getColor(getContext(), selectedColor));
        // The id arguments are ignored; selection only changes the color and the view's selected
        // state.
        setSelected(true);
    }

    @Override
    public void onDeselected(int parentId, int childId) {
        setTextColor(ContextCompat.getColor(getContext(), normalColor));
        setSelected(false);
    }

    @Override
    public int getContentLeft() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return 0;
    }

    @Override
    public int getContentTop() {
        return 0;
    }

    @Override
    public int getContentBottom() {
        return 0;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        setTextColor(ContextCompat.getColor(getContext(), normalColor));
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }
}
