/*
 * WheelView keeps the selection in currentItem and the pixel drag past it in scrollOffset, and
 * builds only a window of item views around the selection. onMeasure fills that window with
 * visibleItems views to size the wheel. onDraw rebuilds it with getItemsRange and rebuildItems,
 * reusing views through WheelRecycler, then shifts the canvas. Touch events go to WheelScroller,
 * whose distances reach doScroll and from there setCurrentItem, which calls the changing
 * listeners. firstItem must always name the index shown by the first child of itemsLayout, or the
 * drawing offset goes wrong.
 */
package ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import ui.callback.WheelCallback;
import ui.callback.WheelChangeCallback;

/**
 * Vertical wheel picker. The adapter's item views are stacked in a LinearLayout that is drawn
 * shifted so the current item sits in the middle, between two divider lines; dragging and flinging
 * go through WheelScroller, which reports distances back to doScroll.
 */
public class WheelView extends View {
    /** Horizontal padding of the items, in px. */
    private static final int PADDING = 10;

    /**
     * Selected adapter index; setCurrentItem keeps it within 0..count-1.
     */
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Cached height of one item, taken from the first child; 0 means not yet known.
     */
    private int itemHeight;
    private boolean cyclic;
    /**
     * Index shown by the first child of itemsLayout; on a cyclic wheel it may be negative or past
     * the count, since getItemView wraps it.
     */
    private int firstItem;
    private LinearLayout itemsLayout;
    private GiftPagerAdapter viewAdapter;
    private final Paint linePaint = new Paint();
    private final WheelRecycler recycle = new WheelRecycler(this);
    private final DataSetObserver dataObserver = new WheelViewObserver(this);
    private final List<WheelChangeCallback> changingListeners = new LinkedList<>();
    private final List<WheelCallback> scrollingListeners = new LinkedList<>();
    /** Read and written by WheelScrollListener. */
    WheelScroller scroller;
    boolean isScrolling;
    /**
     * Pixels the items are drawn below the selected item's centred position; positive values bring
     * earlier items into view.
     */
    int scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new WheelScroller(context, new WheelScrollListener(this));
        linePaint.setColor(0xFFDDDDDD);
        // One density-independent pixel wide.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public GiftPagerAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Unregistering first stops the old adapter from still driving this view.
     */
    public void setViewAdapter(GiftPagerAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views belong to the old adapter, so they are all dropped.
        refreshItems(true);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refreshItems(false);
    }

    public void addChangingListener(WheelChangeCallback listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelCallback listener) {
        scrollingListeners.add(listener);
    }

    void notifyScrollingStarted() {
        for (WheelCallback listener : scrollingListeners) {
            listener.onScrollStart(this);
        }
    }

    void notifyScrollingFinished() {
        for (WheelCallback listener : scrollingListeners) {
            listener.onScrollEnd(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects index at once and tells the changing listeners. Out-of-range indexes are wrapped
     * on a cyclic wheel and ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemCount();
        // Wrapping example with count 5: -7 becomes -2 and then 3; 12 becomes 12 % 5 = 2.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        // Selecting the current index again changes nothing, not even scrollOffset.
        if (index != currentItem) {
            // The offset is relative to the selected item, so it restarts at 0 for the new one.
            scrollOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (WheelChangeCallback listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * Redraws after an adapter change. With clearCaches every item view is dropped and built
     * again; otherwise only views that left the visible range are recycled.
     */
    void refreshItems(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearViews();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            recycle.recycleOutOfRange(itemsLayout, firstItem, new IndexRange());
        }
        invalidate();
    }

    /**
     * Moves the wheel by delta px. Every whole item height scrolled selects the next item, and the
     * rest stays in scrollOffset; a non-cyclic wheel stops at its first and last items.
     */
    static void doScroll(WheelView wheel, int delta) {
        // Java's / and % truncate toward zero, so a negative offset gives a negative count and
        // remainder: -130 with 50 px items gives -2 and -30.
        wheel.scrollOffset += delta;
        int itemHeight = wheel.getItemHeight();
        int count = wheel.scrollOffset / itemHeight;
        int pos = wheel.currentItem - count;
        int itemCount = wheel.viewAdapter.getItemCount();
        int fixPos = wheel.scrollOffset % itemHeight;
        // A remainder of up to half an item counts as none, so the selection moves only once the
        // next item is more than half in view.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (wheel.cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else if (pos < 0) {
            count = wheel.currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = wheel.currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        // setCurrentItem resets scrollOffset to 0, so the offset is saved first and the remainder
        // is set afterwards.
        int offset = wheel.scrollOffset;
        if (pos != wheel.currentItem) {
            wheel.setCurrentItem(pos);
        } else {
            wheel.invalidate();
        }
        wheel.scrollOffset = offset - count * itemHeight;
        // An offset beyond the height is cut by the height but kept above it: 600 with a height of
        // 250 becomes 100 + 250 = 350.
        if (wheel.scrollOffset > wheel.getHeight()) {
            wheel.scrollOffset = wheel.scrollOffset % wheel.getHeight() + wheel.getHeight();
        }
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        // Not cached, so a later measured child can replace it; a 250 px view with 5 visible items
        // gives 50.
        return getHeight() / visibleItems;
    }

    private boolean isValidItemIndex(int index) {
        // On a non-empty cyclic wheel every index is valid.
        return viewAdapter != null && viewAdapter.getItemCount() > 0
                && (cyclic || index >= 0 && index < viewAdapter.getItemCount());
    }

    /** Item view for index (wrapped when cyclic), or the adapter's empty view outside the range. */
    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemCount();
        if (!isValidItemIndex(index)) {
            // Outside a non-cyclic wheel's range a blank view takes the slot, so the real items
            // keep their positions in the layout.
            return viewAdapter.getEmptyView(recycle.getScrapView(), itemsLayout);
        }
        while (index < 0) {
            index += count;
        }
        // Example with count 5: index -2 becomes 3.
        return viewAdapter.getItemView(index % count, recycle.getCachedView(), itemsLayout);
    }

    /**
     * False when getItemView returns null, as with a missing or empty adapter.
     */
    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view == null) {
            return false;
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /** Items needed to fill the height around the current one, plus those the offset reveals. */
    private IndexRange getItemsRange() {
        int first = currentItem;
        int count = 1;
        // Grows one item on each side until the items cover the height. With a height of 250, 50
        // px items and current 7, this gives first 5 and count 5; an offset of 80 then adds one
        // item and one more per whole item of offset, giving first 3 and count 7.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2;
        }
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new IndexRange(first, count);
    }

    /** Recycles views out of range and adds the missing ones; true when the items changed. */
    private boolean rebuildItems() {
        boolean updated;
        IndexRange range = getItemsRange();
        if (itemsLayout != null) {
            // Views outside the new range go back to the recycler, and the returned index is the
            // one now shown by the first child.
            int first = recycle.recycleOutOfRange(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }
        if (!updated) {
            updated = firstItem != range.getStart() || itemsLayout.getChildCount() != range.getLength();
        }
        // When the old window starts inside the new range, the missing leading items are prepended
        // one at a time; otherwise the window restarts at the range's start.
        if (firstItem > range.getStart() && firstItem <= range.getEnd()) {
            for (int i = firstItem - 1; i >= range.getStart(); i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.getStart();
        }
        int first = firstItem;
        // Appends after the existing children until the layout holds range.getLength() views.
        for (int i = itemsLayout.getChildCount(); i < range.getLength(); i++) {
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                // If nothing could be added and the layout is still empty, first moves on, so it
                // does not name a view that is not there.
                first++;
            }
        }
        firstItem = first;
        return updated;
    }

    /** Fills the layout with the visible items around the current one, for measuring. */
    private void buildViewForMeasuring() {
        if (itemsLayout != null) {
            recycle.recycleOutOfRange(itemsLayout, firstItem, new IndexRange());
        } else {
            createItemsLayout();
        }
        // Example: visibleItems 5 and current 3 add 5, 4, 3, 2 and 1, each at the top, so the
        // children end in ascending order and firstItem is 1.
        int addItems = visibleItems / 2;
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
    }

    private int calculateLayoutWidth(int widthSize, int mode) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // First measures at natural width to learn how wide the items want to be.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Example: items 100 px wide need 120 with padding; under AT_MOST 90 the width becomes
            // 90, and the items are measured again at 70.
            width = Math.max(width + 2 * PADDING, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        // Measured again at the final width so the children match what is laid out.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * PADDING, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        buildViewForMeasuring();
        int width = calculateLayoutWidth(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (itemsLayout.getChildAt(0) != null) {
                itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            }
            // Example: 50 px items with 5 visible give 250; in EXACTLY mode itemHeight is not
            // refreshed here.
            height = Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout is narrower by both paddings; onDraw shifts it right by PADDING.
        itemsLayout.layout(0, 0, r - l - 2 * PADDING, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        // Newly added views are not measured yet, so the layout is measured and laid out again.
        if (rebuildItems()) {
            calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
            itemsLayout.layout(0, 0, getWidth() - 2 * PADDING, getHeight());
        }
        int height = getItemHeight();
        // Example: 50 px items, a 250 px view, current 7, first 3: 4 * 50 + (50 - 250) / 2 = 100,
        // so after translating by -100 item 7 spans 100 to 150, centred.
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.save();
        canvas.translate(PADDING, -top + scrollOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // Divider lines above and below the selected item.
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Returning true still consumes touches, so they do not reach views behind.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once the finger moves, the parent may no longer take the gesture away, for example
            // to scroll itself.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouch(event);
    }
}
