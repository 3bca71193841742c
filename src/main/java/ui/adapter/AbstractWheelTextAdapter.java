/*
 * Supplies text rows for a wheel-style picker. getItemView reuses or creates a row view, finds its
 * TextView, fills it from the subclass's getItemText and uses the larger size when the row's index
 * equals the selected index fixed at construction. The item and text resource IDs choose how rows
 * are built: -1 builds a bare TextView styled by configureTextView, 0 inflates nothing, and any
 * other value is inflated as a layout. Each TextView lookup result is added once to itemViews,
 * which callers read through getItemViews.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter extends ObservableAdapter {
    /**
     * Sentinel for itemResource or emptyItemResId meaning "create a plain TextView in code"
     * instead of inflating a layout.
     */
    protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * Sentinel meaning no resource: as an item resource it creates no view, and as a text resource
     * it means the row view itself is the TextView.
     */
    protected static final int TEXT_VIEW_ITEM_RES = 0;
    /**
     * These sizes belong to each instance and are set by its constructor.
     */
    private int selectedTextSize = 24;// 选中字体大小
    private int textSize = 14;
    protected int itemResId;
    protected int textViewResId;
    protected int emptyItemResId;
    protected Context context;
    protected LayoutInflater inflater;
    private int labelTextSize = 24;
    private int textColor = 0xff101010;// 字体颜色
    /**
     * Compared with each index in getItemView; in this class only the constructor sets it.
     */
    private int currentIndex = 0;//当前选中项下标

    // Cached text views
    private ArrayList<View> itemViews;

    protected AbstractWheelTextAdapter(Context context, int itemResource,
                                       int itemTextResource, int curIdx, int selectTextSize, int unselectTextSize) {
        itemViews = new ArrayList<View>();
        this.context = context;

        itemResId = itemResource;
        textViewResId = itemTextResource;
        currentIndex = curIdx;
        selectedTextSize = selectTextSize;
        textSize = unselectTextSize;
        // Fetched once here and reused by createItemView for every layout-backed row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Maps a resource ID to a new view: a plain TextView for -1, null for 0, otherwise the layout
     * inflated against parent without attaching it.
     */
    private View createItemView(int resource, ViewGroup parent) {
        View view = null;
        switch (resource) {//当前条目资源
            case TEXT_VIEW_ITEM_RESOURCE:
                view = new TextView(context);
                break;
            case TEXT_VIEW_ITEM_RES:
                view = null;
                break;
            default:
                view = inflater.inflate(resource, parent, false);
                break;
        }
        return view;
    }

    /**
     * With text resource 0 the view itself must be a TextView, otherwise the result is null; any
     * other ID is looked up by ID, and a non-TextView found there becomes an IllegalStateException
     * that wraps the cast failure.
     */
    private TextView findTextView(View view, int textResource) {
        TextView text = null;
        try {
            if ((textResource == TEXT_VIEW_ITEM_RES) && (view instanceof TextView)) {
                text = (TextView) view;
            } else if (textResource != TEXT_VIEW_ITEM_RES) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return text;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null without touching convertView; when getItemCount() is
        // 0, every index does.
        if (index >= 0 && index < getItemCount()) {
            View view = convertView;
            if (view == null) {
                view = createItemView(itemResId, parent);//当前条目资源
            }

            TextView textView = findTextView(view, textViewResId);//当前条目需要显示的view
            // The contains() check keeps each TextView in the cache at most once, so a recycled
            // view bound to many indices does not make the cache grow.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                // For example, with currentIndex 2 and sizes 24/14, index 2 gets 24 and indices 1
                // and 3 get 14.
                int size = index == currentIndex ? selectedTextSize : textSize;//当前选中项下标==当前将显示的下标, 字体大小显示选中
                textView.setTextSize(size);

                // configureTextView runs after the size is chosen and sets its own labelTextSize,
                // so for code-built rows that is the size that remains.
                if (itemResId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return view;
        }
        return null;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = createItemView(emptyItemResId, parent);
        }
        if ((emptyItemResId == TEXT_VIEW_ITEM_RESOURCE) && (view instanceof TextView)) {
            configureTextView((TextView) view);
        }
        return view;
    }

    protected abstract CharSequence getItemText(int index);

    /**
     * Subclasses can override this to restyle code-built rows; it runs on every bind of such a
     * row, not only when the row is created.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(labelTextSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    // 返回已缓存的条目TextView
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * Affects only later binds; TextViews already in itemViews stay there.
     */
    public void setTextViewResId(int textViewResId) {
        this.textViewResId = textViewResId;
    }
}
