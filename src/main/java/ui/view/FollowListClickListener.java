/*
 * Handles clicks on the following count of a PersonInfoHeadView. With isFollowingList it opens
 * AttentionListActivity for the given user with true as its flag. Otherwise it hands the click to
 * the head view's listener when one is set.
 */
package ui.view;

import android.view.View;

import entity.UserDetailInfo;

import ui.activity.AttentionListActivity;

class FollowListClickListener implements View.OnClickListener {

   final PersonInfoHeadView headView;

   final boolean isFollowingList;

   final UserDetailInfo userInfo;

   FollowListClickListener(PersonInfoHeadView headView, boolean followingList, UserDetailInfo userInfo) {
      this.headView = headView;
      isFollowingList = followingList;
      this.userInfo = userInfo;
   }

   public void onClick(View v) {
      if (isFollowingList) {
         AttentionListActivity.start(headView.context, userInfo.getUserid(), true);
      } else {
         if (headView.listener != null) {
            headView.listener.onFollowClick(v);
         }
      }
   }
}
