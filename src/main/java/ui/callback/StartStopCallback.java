package ui.callback;

/**
 * 回调接口 能被启动和停止
 */

public interface StartStopCallback
{
    /**
     * 开始处理
     */
    void onStart();

    /**
     * 结束处理
     */
    void onStop();
}
