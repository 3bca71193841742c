/*
 * Reports the position of a tapped tab to the listener.
 */
package ui.callback;

public interface IndexCallback
{
    void onTabClick(int pos);
}
