/*
 * Starts SettingActivity from the PersonInfoHeadView's context on every click, passing no data.
 */
package ui.view;

import android.content.Intent;
import android.view.View;

import ui.activity.SettingActivity;

class OpenSettingListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   OpenSettingListener(PersonInfoHeadView headView) {
      this.headView = headView;
   }

   public void onClick(View v) {
      Intent intent = new Intent(headView.context, SettingActivity.class);
      headView.context.startActivity(intent);

   }
}
