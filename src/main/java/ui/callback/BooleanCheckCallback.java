/*
 * A single no-argument check answering true or false, as a callback type.
 */
package ui.callback;

/**
 * 返回布尔值的接口
 */

public interface BooleanCheckCallback
{
    boolean check();
}
