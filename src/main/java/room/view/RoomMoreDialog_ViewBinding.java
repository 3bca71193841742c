/*
 * Fills RoomMoreDialog's title and grid fields from the dialog view and clears them on unbind,
 * which can run only once.
 */
package room.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RoomMoreDialog_ViewBinding implements Unbinder {
  private RoomMoreDialog target;

  public RoomMoreDialog_ViewBinding(RoomMoreDialog target, View source) {
    this.target = target;

    // Both lookups throw if the dialog's layout lacks the id or the view is of another type.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.huankuai.live.R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.mRecyclerView = null;
  }
}
