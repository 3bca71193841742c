/*
 * Opens EditHeadImageActivity from the head view's context when clicked, but only if enabled was
 * true at construction; otherwise clicks do nothing.
 */
package ui.view;

import android.content.Intent;
import android.view.View;

import ui.activity.EditHeadImageActivity;

class EditHeadImageListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   final boolean enabled;

   EditHeadImageListener(PersonInfoHeadView headView, boolean enabled) {
      this.headView = headView;
      this.enabled = enabled;
   }

   public void onClick(View v) {
      if (enabled) {
         Intent intent = new Intent(headView.context, EditHeadImageActivity.class);
         headView.context.startActivity(intent);
      }
   }
}
