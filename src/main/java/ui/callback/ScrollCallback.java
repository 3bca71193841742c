package ui.callback;

/**
 * 列表滚动监听接口
 */

public interface ScrollCallback
{
    /**
     * 选中（position 为新选中项，previous 为之前选中项，-1 表示无）
     */
    void onSelected(int position, int previous, int count);

    /**
     * 取消选中
     */
    void onDeselected(int index, int offsetPx);
}
