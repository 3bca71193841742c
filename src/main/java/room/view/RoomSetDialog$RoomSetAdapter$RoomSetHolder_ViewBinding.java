/*
 * Fills a RoomSetHolder's icon and name fields from one grid item view and clears them on unbind.
 */
package room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RoomSetDialog$RoomSetAdapter$RoomSetHolder_ViewBinding implements Unbinder {
  private RoomSetDialog.RoomSetAdapter.RoomSetHolder target;

  public RoomSetDialog$RoomSetAdapter$RoomSetHolder_ViewBinding(
      RoomSetDialog.RoomSetAdapter.RoomSetHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes each lookup throw, so the item layout must hold
    // both views.
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, com.huankuai.live.R.id.name, "field 'vName'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomSetDialog.RoomSetAdapter.RoomSetHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vName = null;
  }
}
