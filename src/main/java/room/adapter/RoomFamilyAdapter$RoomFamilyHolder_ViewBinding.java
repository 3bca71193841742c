/*
 * Fills a RoomFamilyHolder's head image, mic icon and nickname fields from one item view, and
 * empties them on unbind.
 */
package room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huankuai.live.R;

import ui.view.CircularImage;

public class RoomFamilyAdapter$RoomFamilyHolder_ViewBinding implements Unbinder {
  private RoomFamilyAdapter.RoomFamilyHolder target;

  public RoomFamilyAdapter$RoomFamilyHolder_ViewBinding(RoomFamilyAdapter.RoomFamilyHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when source lacks the id or the view is not of the named
    // type; the quoted text only labels that failure.
    target.vHead = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'vHead'", CircularImage.class);
    target.vMic = Utils.findRequiredViewAsType(source, R.id.mic, "field 'vMic'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'vName'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomFamilyAdapter.RoomFamilyHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHead = null;
    target.vMic = null;
    target.vName = null;
  }
}
