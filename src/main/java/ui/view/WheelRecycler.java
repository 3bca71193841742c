/*
 * Holds item views removed from a WheelView's layout so they can be reused. Views of valid item
 * indexes, or any index on a cyclic wheel, go to a cache, and the rest go to a scrap list. Both
 * pools hand views back first in, first out.
 */
package ui.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
    private WheelView wheel;
    private List<View> scrapViews;
    private List<View> cachedViews;

    public WheelRecycler(WheelView view) {
        this.wheel = view;
    }

    private View pollView(List<View> views) {
        if (null != views && views.size() > 0) {
            View view = views.get(0);
            views.remove(0);
            return view;
        }
        return null;
    }

    private List<View> pushView(View view, List<View> views) {
        // The list is created on first use, so callers must store the returned list.
        if (null == views) views = new LinkedList<>();
        views.add(view);
        return views;
    }

    private void recycleView(View view, int i) {
        int count = wheel.getViewAdapter().getItemCount();
        if (i >= 0 && i < count || wheel.isCyclic()) {
            while (i < 0) {
                i += count;
            }
            i = i % count;
            cachedViews = pushView(view, cachedViews);
        } else {
            scrapViews = pushView(view, scrapViews);
        }
    }

    /**
     * 回收不在范围内的项，返回新的首项下标
     */
    public int recycleOutOfRange(LinearLayout optionsItemLayout, int firstItem, IndexRange range) {
        int i = firstItem;
        // i is the item index of the child at index. A removal shifts the next child into the same
        // slot, so index only advances for kept children. Example: firstItem 3, with children for
        // items 3 to 7 and a range holding 5 to 7, removes the first two and returns 5.
        for (int index = 0; index < optionsItemLayout.getChildCount(); ++i) {
            if (!range.contains(i)) {
                recycleView(optionsItemLayout.getChildAt(index), i);
                optionsItemLayout.removeViewAt(index);
                if (index == 0) {
                    firstItem++;
                }
            } else {
                index++;
            }
        }
        return firstItem;
    }

    public void clearViews() {
        if (null != cachedViews) {
            cachedViews.clear();
        }
        if (null != scrapViews) {
            scrapViews.clear();
        }
    }

    public View getScrapView() {
        return pollView(scrapViews);
    }

    public View getCachedView() {
        return pollView(cachedViews);
    }
}
