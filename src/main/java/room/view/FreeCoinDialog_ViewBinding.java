/*
 * Fills FreeCoinDialog's web field from the dialog view and sends clicks on the close view to a
 * CloseClickListener; unbind removes that listener and clears both references.
 */
package room.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huankuai.live.R;

import ui.webView.AppWebView;

public class FreeCoinDialog_ViewBinding implements Unbinder {
  private FreeCoinDialog target;

  private View closeButton;

  public FreeCoinDialog_ViewBinding(FreeCoinDialog target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, 2131297298, "field 'web'", AppWebView.class);
    closeButton = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeButton.setOnClickListener(new CloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    FreeCoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;

    // Detaching the listener drops the view's link to the listener built from this binding and the
    // dialog.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
