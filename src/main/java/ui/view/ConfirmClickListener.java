/*
 * Turns the three picker positions of a BodyMeasureDialog into measurement values when OK is
 * clicked, stores them in the dialog and reports them.
 */
package ui.view;

import android.view.View;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
   final BodyMeasureDialog dialog;

   final ArrayList bustHipValues;
   final ArrayList waistValues;


   ConfirmClickListener(BodyMeasureDialog dialog, ArrayList bustHipValues, ArrayList waistValues) {
      this.dialog = dialog;
      this.bustHipValues = bustHipValues;
      this.waistValues = waistValues;
   }
   public void onClick(View v) {
      int currBust = dialog.bustPicker.getCurrentItemPosition();
      int currWaist = dialog.waistPicker.getCurrentItemPosition();
      int currHip = dialog.hipPicker.getCurrentItemPosition();
      // Positions map to values by list lookup: bust position 5 gives 85, waist position 5 gives
      // 65, hip position 10 gives 90. The raw lists need the Integer casts.
      dialog.defaultValues = new int[]{(Integer) bustHipValues.get(currBust), (Integer) waistValues.get(currWaist), (Integer) bustHipValues.get(currHip)};
      if (dialog.listener != null) {
         // The listener receives the same array now held in defaultValues.
         dialog.listener.onMeasureSelected(dialog.defaultValues);
      }
      // The dialog closes whether or not a listener is set.
      dialog.dismiss();
   }
}
