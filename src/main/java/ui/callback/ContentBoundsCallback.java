package ui.callback;

/**
 * 继承自进度回调接口，并提供内容边界
 */

public interface ContentBoundsCallback extends ProgressCallback
{
    /**
     * 内容边界-左
     */
    int getContentLeft();

    /**
     * 内容边界-右
     */
    int getContentRight();

    /**
     * 内容边界-上
     */
    int getContentTop();

    /**
     * 内容边界-下
     */
    int getContentBottom();
}
