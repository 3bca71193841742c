/*
 * A single no-argument check that answers true or false.
 */
package ui.callback;

/**
 * 返回布尔值的接口
 */

public interface BooleanCheck
{
    boolean check();
}
