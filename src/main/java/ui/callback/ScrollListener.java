package ui.callback;

/**
 * 滚动事件监听接口
 */

public interface ScrollListener extends ScrollCallback
{
}
