package ui.callback;

public interface RefreshCallback
{
    void onRefreshStart();

    /**
     * Header movement is reported as a percentage together with absolute and incremental offset
     * values.
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void onLoadMoreEnable(boolean enabled);

    void onRefreshComplete();

    void onLoadMore();

    void onLoadComplete();

    void onRefreshCancel();

    int getHeaderHeight();

    void setRefreshTime(long canRefreshTime);
}
