package ui.callback;

/**
 * 列表滚动监听接口
 */

public interface ScrollCallback
{
    /**
     * 正在滚动
     */
    void onScroll(int visibleItemCount, int totalItemCount, int firstVisibleItem);

    /**
     * 滚动停止
     */
    void onScrollStop(int newState, int deltaY);
}
