/*
 * Reports which index a wheel view has selected.
 */
package ui.callback;

import ui.view.WheelView;

public interface WheelSelectCallback
{
    void onSelected(WheelView wheel, int index);
}
