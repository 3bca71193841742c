/*
 * Receives a single int value from whoever calls accept.
 */
package ui.callback;

public interface IntCallback
{
    void accept(int value);
}
