/*
 * Contract for a view bound to an XRefreshView: toggles pull refresh and load-more, starts and
 * stops each, and exposes footer height and visibility.
 */
package ui.callback;

import ui.view.refresh.XRefreshView;

public interface RefreshViewCallback
{
    void setRefreshView(XRefreshView refreshView);

    void setPullRefreshEnable(boolean enabled);

    void setPullLoadEnable(boolean enabled);

    boolean isLoading();

    void startRefresh();

    void stopRefresh();

    void startLoadMore();

    void stopLoadMore();

    int getFooterHeight();
    boolean isFooterShown();
    void setFooterShown(boolean shown);
}
