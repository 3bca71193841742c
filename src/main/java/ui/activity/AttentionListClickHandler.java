/*
 * Dispatches taps on the child views of attention-list rows, which BaseListActivity registers by
 * adapter type. A follow request is sent directly, while unfollowing always goes through the
 * activity's delete dialog first. The tv_top view toggles a row's pinned state and, once that
 * request emits, reloads the list from page 1.
 */
package ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huankuai.live.R;

import entity.AttentionListBean;

import app.common.ServerUrls;
import app.http.ApiClient;

import org.json.JSONObject;

class AttentionListClickHandler implements OnItemChildClickListener {
    final AttentionListActivity activity;

    AttentionListClickHandler(AttentionListActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by AttentionFollowUpCallback on success. It passes false, like
     * AttentionFollowCallback.
     */
    public void onFollowResult(int position, AttentionListBean.AttentionBean attention, JSONObject jsonObject) {
        activity.toggleAttention(position, attention.getUserid(), false, jsonObject);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionListBean.AttentionBean attention = (AttentionListBean.AttentionBean) adapter.getData().get(position);
        if (view.getId() == R.id.iv_attentionOrFans) {
            // A positive fid counts as already followed here, so the tap asks to unfollow.
            // Otherwise it sends a follow request.
            if (attention.getFid() > 0) {
                activity.showDeleteDialog(position, attention.getUserid());
            } else {
                ApiClient.requestWithListener(ServerUrls.followOneUrl(attention.getUserid()),
                        new AttentionFollowCallback(this, position, attention));
            }
        } else if (view.getId() == R.id.tv_follow) {
            // This is the same choice as above, but decided by isAttention for the tv_follow view.
            if (attention.isAttention()) {
                activity.showDeleteDialog(position, attention.getUserid());
            } else {
                ApiClient.requestWithListener(ServerUrls.followOneUrl(attention.getUserid()),
                        new AttentionFollowUpCallback(this, position, attention));
            }
        } else if (view.getId() == R.id.tv_top) {
            // Reset before the reload, so a failure in AttentionUnpinCallback takes the page 1
            // branch of onLoadFailed and shows the empty view.
            activity.page = 1;
            // Sends 1 to pin an unpinned row and 0 to unpin a pinned one. The list reload starts
            // only after this request emits.
            ApiClient.getJsonObject(ServerUrls.followTopUrl(attention.getUserid(), !attention.getIsTop() ? 1 : 0))
                    .subscribe(jsonObject -> {
                        ApiClient.requestWithListener(ServerUrls.followListUrl(activity.uid, activity.page),
                                new AttentionUnpinCallback(this));
                    });
        }
    }
}
