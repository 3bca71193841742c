package ui.activity;

import android.view.View;

import entity.UserDetailInfo;

/**
 * The offline-gift icon opens the gift dialog addressed to the shown user.
 */
class UserNameClickListener implements View.OnClickListener {
    final AnchorDetailActivity activity;
    final UserDetailInfo detailInfo;

    UserNameClickListener(AnchorDetailActivity activity, UserDetailInfo detailInfo) {
        this.activity = activity;
        this.detailInfo = detailInfo;
    }

    @Override
    public void onClick(View v) {
        activity.showGiftDialog(detailInfo.getNickName(), detailInfo.getUserid());
    }
}
