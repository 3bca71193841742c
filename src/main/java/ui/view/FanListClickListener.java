/*
 * Handles clicks on the fan count of a PersonInfoHeadView. With isFanList it opens
 * AttentionListActivity for the given user with false as its flag. Otherwise it forwards the click
 * to the head view's listener if one is set.
 */
package ui.view;

import android.view.View;

import entity.UserDetailInfo;

import ui.activity.AttentionListActivity;

class FanListClickListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   final boolean isFanList;

   final UserDetailInfo userInfo;

   FanListClickListener(PersonInfoHeadView headView, boolean fanList, UserDetailInfo userInfo) {
      this.headView = headView;
      isFanList = fanList;
      this.userInfo = userInfo;
   }

   public void onClick(View v) {
      if (isFanList) {
         // userInfo must be non-null here, since its user id is read on every click.
         AttentionListActivity.start(headView.context, userInfo.getUserid(), false);
      } else {
         if (headView.listener != null) {
            headView.listener.onFanClick(v);
         }
      }
   }
}
