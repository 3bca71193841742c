/*
 * Opens EditDataActivity from the PersonInfoHeadView's context on each click, with no extras and
 * no condition.
 */
package ui.view;

import android.content.Intent;
import android.view.View;

import ui.activity.EditDataActivity;

class OpenEditDataListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   OpenEditDataListener(PersonInfoHeadView headView) {
      this.headView = headView;
   }

   public void onClick(View v) {
      Intent intent = new Intent(headView.context, EditDataActivity.class);
      headView.context.startActivity(intent);
   }
}
