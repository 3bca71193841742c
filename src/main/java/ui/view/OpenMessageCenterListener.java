/*
 * Opens MessageCenterActivity from the PersonInfoHeadView's context whenever the view is clicked;
 * nothing is passed along.
 */
package ui.view;

import android.content.Intent;
import android.view.View;

import ui.activity.MessageCenterActivity;

class OpenMessageCenterListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   OpenMessageCenterListener(PersonInfoHeadView headView) {
      this.headView = headView;
   }

   public void onClick(View v) {
      Intent intent = new Intent(headView.context, MessageCenterActivity.class);
      headView.context.startActivity(intent);
   }
}
