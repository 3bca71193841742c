/*
 * Like ObjectViewCallback, but each click also carries the item's position.
 */
package ui.callback;

import android.view.View;

public interface ObjectViewIndexCallback
{
    void onClick(Object obj, View view, int pos);

    void onLongClick(Object obj, View view, int pos);
}
