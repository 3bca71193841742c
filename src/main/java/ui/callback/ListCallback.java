package ui.callback;

import java.util.List;

/**
 * 列表加载监听接口
 */

public interface ListCallback
{
    /**
     * Moves to position; previous is -1 when nothing was selected before.
     */
    void onSelected(int position, int previous, int count);

    /**
     * The bounds of every title, measured on each layout.
     */
    void onBoundsMeasured(List<Bounds> list);
}
