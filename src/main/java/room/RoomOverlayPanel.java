/*
 * A room panel that adds nothing to RoomEventHandler and only forwards the activity, container and
 * fragment manager to the base.
 */
package room;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class RoomOverlayPanel extends RoomEventHandler {
    public RoomOverlayPanel(FragmentActivity activity, ViewGroup container,
                            FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
    }
}
