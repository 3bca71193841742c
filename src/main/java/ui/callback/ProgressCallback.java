package ui.callback;

/**
 * 带进度回调的接口
 */

public interface ProgressCallback
{
    /**
     * 进度开始
     */
    void onProgressStart(int totalIndex, int progress);

    /**
     * 进度变化
     */
    void onProgress(int subIndex, int progress, float percent, boolean fromClient);

    /**
     * 进度结束
     */
    void onProgressEnd(int subIndex, int progress, float percent, boolean fromClient);

    /**
     * 进度取消
     */
    void onProgressCancel(int progress, int type);
}
