/*
 * Generic one-shot delivery of a result of type T to the listener.
 */
package ui.callback;

public interface ResultCallback<T>
{
    void onResult(T result);
}
