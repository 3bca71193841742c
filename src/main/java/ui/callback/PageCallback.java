/*
 * Listens to a paged view: receives loaded bounds, and gets scroll-state changes, scroll offsets
 * and page selection events.
 */
package ui.callback;

import java.util.List;

/**
 * 页面滚动和数据加载监听接口
 */

public interface PageCallback
{
    void onDataLoaded(List<Bounds> list);

    /**
     * 页面滚动状态变化
     */

    void onPageScrollStateChanged(int newState);

    /**
     * 页面滚动
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixel);

    /**
     * 页面选中
     */
    void onPageSelected(int position);
}
