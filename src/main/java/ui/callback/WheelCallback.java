package ui.callback;

import ui.view.WheelView;

/**
 * 滚轮事件监听
 */

public interface WheelCallback
{
    /**
     * 滚轮开始滚动
     */
    void onScrollStart(WheelView wheel);

    /**
     * 滚轮停止滚动
     */
    void onScrollEnd(WheelView wheel);
}
