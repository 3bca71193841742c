/*
 * Tells a page when it is shown or hidden, and forwards pager scroll-state, scroll-offset and
 * selection events.
 */
package ui.callback;

/**
 * 页面显示/隐藏及页面滚动监听接口
 */

public interface PageStateCallback
{
    /**
     * 该页面可见时回调
     */
    void onPageShown();

    /**
     * 该页面被隐藏时回调
     */
    void onPageHidden();

    void onPageScrollStateChanged(int newState);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixel);

    void onPageSelected(int position);
}
