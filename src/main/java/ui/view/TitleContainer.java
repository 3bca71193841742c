/*
 * Tab strip with an indicator slot, driven by an ItemViewFactory. setTitleView builds one tab view
 * per view type and an optional indicator view. Each layout pass measures the tab bounds and
 * passes them to the indicator callback. onSelected moves the selection by deselecting the old
 * tab, notifying the indicator and then selecting the new tab, with selectedIndex linking these
 * steps.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huankuai.live.R;

import java.util.ArrayList;
import java.util.List;

import ui.base.ItemViewFactory;
import ui.callback.Bounds;
import ui.callback.ContentBoundsListener;
import ui.callback.ListCallback;
import ui.callback.ScrollCallback;
import ui.callback.ScrollListener;
import ui.util.ScreenUtil;

public class TitleContainer extends FrameLayout implements ScrollCallback {

    /**
     * -1 means nothing is selected; setTitleView sets it to 0 and onSelected updates it.
     */
    private int selectedIndex = -1;

    private LinearLayout tabContainer;

    private Context context;

    /**
     * Rebuilt on every layout pass with one entry per view type in tab order; the same list object
     * is passed to onBoundsMeasured.
     */
    private List<Bounds> itemBounds = new ArrayList<>();

    private ListCallback pageListener;

    private ItemViewFactory pageAdapter;

    //构造方法
    public TitleContainer(Context context) {
        this(context, null);
    }

    public TitleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 测量每个标题item的边界
     */
    private void measureItems() {
        // Assumes tabContainer holds at least getViewTypeCount children, with child i producing
        // entry i.
        itemBounds.clear();

        //遍历每个标题item
        for (int i = 0; i < pageAdapter.getViewTypeCount(); i++) {
            Bounds bounds = new Bounds();
            View childAt = tabContainer.getChildAt(i);

            //左上右下距离
            bounds.setBottomEdge(childAt.getLeft());
            bounds.setRight(childAt.getRight());
            bounds.setTop(childAt.getTop());
            bounds.setBottom(childAt.getBottom());
            //判断边距（内容边界存于 rotation/width/scale/height，见 ItemBoundsUtils）
            if (childAt instanceof ContentBoundsListener) {
                ContentBoundsListener contentChild = (ContentBoundsListener) childAt;
                //内容四边位置
                bounds.setRotation(contentChild.getContentLeft());
                bounds.setScale(contentChild.getContentRight());
                bounds.setWidth(contentChild.getContentTop());
                bounds.setHeight(contentChild.getContentBottom());
            } else {
                // Children that do not report content edges get their content fields copied from
                // the entry's own edge getters.
                bounds.setRotation(bounds.getLeft());
                bounds.setScale(bounds.getRight());
                bounds.setWidth(bounds.getTop());
                bounds.setHeight(bounds.getBottom());
            }
            //一个item对应一个bound
            itemBounds.add(bounds);
        }
    }

    /**
     * 选中指定位置的标题
     */
    @Override
    public void onSelected(int position, int offset, int offsetPx) {
        // Positions outside 0 to childCount - 1, or calls before setTitleView, are ignored; inside
        // that range pageListener must be set and every tab child must implement ScrollListener.
        if (position >= 0 && tabContainer != null && position <= tabContainer.getChildCount() - 1) {

            //取消上一个选中的标题
            onDeselected(selectedIndex, offsetPx);

            // Runs before selectedIndex changes so both callbacks get the old index; moving from 0
            // to 2 passes (2, 0, count) here and (2, 0, offsetPx) to tab 2.
            pageListener.onSelected(position, selectedIndex, pageAdapter.getViewTypeCount());
            View itemContainer = tabContainer.getChildAt(position);
            if (itemContainer != null) {
                //对title的选中回调
                ((ScrollListener) itemContainer).onSelected(position, selectedIndex, offsetPx);

                selectedIndex = position;
            }
        }
    }

    @Override
    public void onDeselected(int preIndex, int positionOffetPixels) {
        // Same bounds check as onSelected, so the initial -1 deselects nothing.
        if (preIndex >= 0 && tabContainer != null && preIndex <= tabContainer.getChildCount() - 1) {
            View itemContainer = tabContainer.getChildAt(preIndex);
            if (itemContainer != null) {
                ((ScrollListener) itemContainer).onDeselected(preIndex, positionOffetPixels);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 当容器布局变化时调用
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass before setTitleView skips measuring, since no tab count is known yet.
        if (pageAdapter == null) {
            return;
        }
        //测量每个item的边界
        measureItems();
        //如果滚动监听不为空，则进入初始状态
        if (pageListener != null) {
            pageListener.onBoundsMeasured(itemBounds);        //初始化的回调
            // Every layout pass, not only the first, sends the bounds and then a selection of tab
            // 0 with no previous tab to the indicator.
            pageListener.onSelected(0, -1, 0);
        }
    }

    /**
     * 设置title
     */
    public void setTitleView(ItemViewFactory pagerViewAdapter) {
        // A null factory leaves the container as it was.
        if (pagerViewAdapter == null) {
            return;
        }
        this.pageAdapter = pagerViewAdapter;
        //加载标题和游标布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_indicator, this);
        //标题父控件
        tabContainer = view.findViewById(R.id.title_container);
        //游标父控件
        LinearLayout indicatorLayout = view.findViewById(R.id.indicator_container);
        //给title添加多个，便于滚动回调
        for (int i = 0; i < pagerViewAdapter.getViewTypeCount(); i++) {
            ScrollCallback scrollListener = pagerViewAdapter.createItemView(context, i, tabContainer);
            tabContainer.addView((View) scrollListener);
            //默认选中第一个标题
            if (i == 0) {
                // Only the first tab is selected directly and selectedIndex set to 0; the
                // indicator is not told, because it is created after this loop.
                scrollListener.onSelected(0, 0, pagerViewAdapter.getViewTypeCount());
                selectedIndex = 0;
            }
        }
        if (pagerViewAdapter != null) {
            pageListener = pagerViewAdapter.createViewHolderFactory(context);
            // Only an indicator that is a View is placed, at 70 by 70 dp, in the indicator
            // container; any other kind still receives the callbacks.
            if (pageListener instanceof View) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ScreenUtil.dpToPxWithContext(context, 70), ScreenUtil.dpToPxWithContext(context, 70));
                //将游标加入游标父控件
                indicatorLayout.addView((View) pageListener, layoutParams);
            }
        }
    }

}
