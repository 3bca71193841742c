/*
 * Drives a refresh header through pull-down, release hint, loading, result and hidden states, and
 * reports drag movement.
 */
package ui.callback;

public interface RefreshCallback
{
    void show();

    void onMove(double headerMovePercent, int offsetY, int deltaY);

    void showLoadResult(boolean success);

    void showPullDown();

    void showReleaseHint();

    void showLoading();

    void hide();

    int getHeaderHeight();

    void setRefreshTime(long canRefreshTime);
}
