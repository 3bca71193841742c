/*
 * Fills RoomEndAudienceF's avatar, nickname, anchor id and fans views and sends clicks on the back
 * view to a BackClickListener; unbind clears all of them and detaches the listener.
 */
package room.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huankuai.live.R;

import ui.view.CircularImage;

public class RoomEndAudienceF_ViewBinding implements Unbinder {
  private RoomEndAudienceF target;

  private View backButton;

  public RoomEndAudienceF_ViewBinding(RoomEndAudienceF target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has another type, so the
    // fragment's layout must hold all five views.
    target.vHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'vHead'", CircularImage.class);
    target.vNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'vNickname'", TextView.class);
    target.vAnchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id, "field 'vAnchorId'", TextView.class);
    target.vAddFans = Utils.findRequiredViewAsType(source, R.id.add_fans, "field 'vAddFans'", TextView.class);
    backButton = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backButton.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    RoomEndAudienceF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHead = null;
    target.vNickname = null;
    target.vAnchorId = null;
    target.vAddFans = null;

    // Detaching the listener drops the view's link to the listener built from this binding and the
    // fragment.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
