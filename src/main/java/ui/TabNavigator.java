package ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.PagerDataAdapter;
import ui.callback.Bounds;
import ui.callback.PageCallback;
import ui.callback.PageStateCallback;
import ui.callback.ProgressCallback;

/**
 * Navigator for a MagicIndicator: a row of title views from a PagerDataAdapter with its indicator
 * drawn over them. Pager events are passed on to the indicator and turned into ProgressCallback
 * calls on the titles (see ColorTitleView).
 */
public class TabNavigator extends FrameLayout implements PageStateCallback {
    final NavigatorHelper navigatorHelper = new NavigatorHelper();
    PagerDataAdapter adapter;
    private final ChangeObserver observer = new ChangeObserver(this);
    private boolean adjustMode;
    private LinearLayout titleContainer;
    private PageCallback indicator;
    private boolean observerRemoved;

    public TabNavigator(Context context) {
        super(context);
    }

    /** true shares the width equally between the titles; false lets each wrap its text. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(PagerDataAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null && !observerRemoved) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        observerRemoved = false;
        if (adapter != null) {
            adapter.registerObserver(observer);
            navigatorHelper.setTotalCount(adapter.getCount());
            if (titleContainer != null) {
                rebuild();
            }
        }
    }

    /** Recreates the titles and the indicator from the adapter. */
    void rebuild() {
        removeAllViews();
        titleContainer = new LinearLayout(getContext());
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < navigatorHelper.totalCount; i++) {
            View title = (View) adapter.createContentView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        indicator = adapter.createTitleView(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(navigatorHelper.selectedIndex);
    }

    /** Hands the indicator the title positions once they are laid out. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titleContainer == null) {
            return;
        }
        List<Bounds> list = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            Bounds bounds = new Bounds();
            // Bounds reads getLeft() from the field setBottomEdge writes, and getBottom() from
            // the one setBottom writes.
            bounds.setBottomEdge(child.getLeft());
            bounds.setRight(child.getRight());
            bounds.setTop(child.getTop());
            bounds.setBottom(child.getBottom());
            bounds.setWidth(child.getWidth());
            bounds.setHeight(child.getHeight());
            list.add(bounds);
        }
        indicator.onDataLoaded(list);
        // Places the indicator under the selected title before any scrolling.
        indicator.onPageScrolled(navigatorHelper.selectedIndex, 0f, 0);
    }

    private ProgressCallback title(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (ProgressCallback) titleContainer.getChildAt(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixel);
        }
        int total = navigatorHelper.totalCount;
        ProgressCallback leaving = title(position);
        ProgressCallback entering = title(position + 1);
        if (leaving != null) {
            leaving.onProgress(position, total, positionOffset, true);
        }
        if (entering != null) {
            entering.onProgressEnd(position + 1, total, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        navigatorHelper.selectedIndex = position;
        int total = navigatorHelper.totalCount;
        for (int i = 0; i < total; i++) {
            ProgressCallback t = title(i);
            if (t == null) {
                continue;
            }
            if (i == position) {
                t.onProgressStart(i, total);
            } else {
                t.onProgressCancel(i, total);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int newState) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(newState);
        }
    }

    /** Called by MagicIndicator once this navigator is added to it. */
    public void onAttached() {
        rebuild();
    }

    /** Called by MagicIndicator when another navigator replaces this one. */
    public void onDetached() {
        if (adapter != null) {
            adapter.unregisterObserver(observer);
            adapter = null;
        }
    }

    @Override
    public void onPageShown() {
        if (adapter != null && observerRemoved) {
            adapter.registerObserver(observer);
            navigatorHelper.setTotalCount(adapter.getCount());
        }
        observerRemoved = false;
        onAttached();
    }

    @Override
    public void onPageHidden() {
        if (adapter != null && !observerRemoved) {
            adapter.unregisterObserver(observer);
            observerRemoved = true;
        }
    }

    /** Title count and selected index; the selection is kept inside the count. */
    static final class NavigatorHelper {
        int totalCount;
        int selectedIndex;

        void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
            if (selectedIndex >= totalCount) {
                selectedIndex = Math.max(totalCount - 1, 0);
            }
        }
    }
}
