package ui.callback;

/**
 * 通用回调，参数为任意对象
 */

public interface ObjectCallback
{
    /**
     *
     * @param obj  对象参数
     */
    void accept(Object obj);
}
