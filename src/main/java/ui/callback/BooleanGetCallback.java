/*
 * Supplies one boolean value on demand through get, with no arguments.
 */
package ui.callback;

/**
 * 返回布尔值的接口
 */

public interface BooleanGetCallback
{
    boolean get();
}
