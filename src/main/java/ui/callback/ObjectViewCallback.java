/*
 * Reports taps and long presses with the tapped object and its view.
 */
package ui.callback;

import android.view.View;

public interface ObjectViewCallback
{
    void onClick(Object obj, View view);

    void onLongClick(Object obj, View view);
}
