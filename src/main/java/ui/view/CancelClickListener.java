/*
 * Closes the body-measure dialog with cancel when the cancel button is clicked, without reporting
 * any values.
 */
package ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

   final BodyMeasureDialog dialog;

   CancelClickListener(BodyMeasureDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View v) {
      dialog.cancel();
   }
}
