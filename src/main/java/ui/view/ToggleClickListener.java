/*
 * Passes the opposite of the head view's attentionState to its listener's onToggle when clicked.
 * It leaves attentionState unchanged and does nothing if no listener is set.
 */
package ui.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
   final PersonInfoHeadView headView;

   ToggleClickListener(PersonInfoHeadView headView) {
      this.headView = headView;
   }

   public void onClick(View v) {
      if (headView.listener != null) {
         headView.listener.onToggle(!headView.attentionState);
      }
   }
}
