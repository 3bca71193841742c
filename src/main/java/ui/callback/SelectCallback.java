/*
 * Reports selection, optionally flagged fromClient, plus highlight and unhighlight for a position.
 */
package ui.callback;

/**
 * 选中及高亮/取消高亮状态回调接口
 */

public interface SelectCallback
{
    void onSelect(int position);

    void onSelect(int position, boolean fromClient);

    void onHighlight(int position);

    void onUnhighlight(int position);
}
