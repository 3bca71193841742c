/*
 * On each click, starts ZXActivity from the PersonInfoHeadView's context, with no extras.
 */
package ui.view;

import android.content.Intent;
import android.view.View;

import ui.activity.ZXActivity;

class OpenZxListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   OpenZxListener(PersonInfoHeadView headView) {
      this.headView = headView;
   }

   public void onClick(View v) {
      Intent intent = new Intent(headView.context, ZXActivity.class);
      headView.context.startActivity(intent);
   }
}
