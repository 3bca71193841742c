package ui.activity;

import android.view.View;

import app.common.ServerUrls;
import app.http.ApiClient;

import ui.util.ToastUtils;
import ui.view.PersonInfoHeadView;

/**
 * The follow and fan counts switch to their list pages (2 and 3). The follow button follows or
 * unfollows the shown user; the head view changes only once the server answers code "1".
 */
class AnchorHeadCallback implements PersonInfoHeadView.ClickCallback {
    final AnchorDetailActivity activity;

    AnchorHeadCallback(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick(View v) {
        activity.viewPager.setCurrentItem(2);
    }

    @Override
    public void onFanClick(View v) {
        activity.viewPager.setCurrentItem(3);
    }

    @Override
    public void onToggle(boolean follow) {
        int targetId = activity.userId;
        String url = follow ? ServerUrls.followOneUrl(targetId) : ServerUrls.deleteFollowUrl(targetId);
        ApiClient.getJson(url).subscribe(result -> {
            if ("1".equals(result.optString("code"))) {
                activity.updateAttention(follow, targetId, result);
            } else {
                ToastUtils.showToast(result.optString("msg"));
            }
        }, error -> ToastUtils.showToast("操作失败"));
    }
}
