package ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ui.callback.ProgressCallback;

/**
 * Tab title whose text color moves between the normal and the selected color as the pager
 * scrolls. TabNavigator drives it: onProgressStart selects, onProgressCancel deselects,
 * onProgress is the title being left and onProgressEnd the one being entered, with percent the
 * share of the scroll done.
 */
public class ColorTitleView extends AppCompatTextView implements ProgressCallback {
    private static final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int normalColor;
    private int selectedColor;

    public ColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** colorRes is a color resource id; the text takes it at once. */
    public void setNormalColor(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        setTextColor(normalColor);
    }

    /** colorRes is a color resource id, used once the title is selected. */
    public void setSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public void onProgressStart(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onProgressCancel(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onProgress(int index, int totalCount, float percent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(percent, selectedColor, normalColor));
    }

    @Override
    public void onProgressEnd(int index, int totalCount, float percent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(percent, normalColor, selectedColor));
    }
}
