package ui.callback;

import java.util.List;

/**
 * 列表加载监听接口
 */

public interface ListCallback extends ScrollCallback
{
    /**
     * Adds data-load notification to the scroll events inherited from ScrollCallback.
     */
    void onDataLoaded(List<Bounds> list);
}
