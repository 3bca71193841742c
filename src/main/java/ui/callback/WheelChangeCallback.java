/*
 * Reports a wheel's value change with its old and new values.
 */
package ui.callback;

import ui.view.WheelView;

public interface WheelChangeCallback
{
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
