/*
 * Handles taps on the follow/fan icon in a row of AttentionListView. For a row the user already
 * follows, it opens the owner's unfollow confirmation. For any other row, it sends a follow
 * request at once. Both paths carry the adapter position, so the reply can update that row.
 */
package ui.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huankuai.live.R;

import entity.AttentionListBean;

import java.util.List;

import app.common.ServerUrls;
import app.http.ApiClient;

class AttentionChildClickListener implements OnItemChildClickListener {
    final AttentionListView owner;

    AttentionChildClickListener(AttentionListView view) {
        owner = view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Other child views of the row are ignored; this id is the one registered in
        // AttentionListView.initRefresh.
        if (view.getId() != R.id.iv_attentionOrFans) {
            return;
        }

        List<AttentionListBean.AttentionBean> data = baseQuickAdapter.getData();
        AttentionListBean.AttentionBean attentionBean = data.get(position);
        if (attentionBean.getFid() > 0) {
            //对方是关注
            owner.showDeleteDialog(attentionBean.getUserid(), position);
        } else {
            //对方是粉丝
            String url = ServerUrls.followOneUrl(attentionBean.getUserid());
            ApiClient.requestWithListener(url, new JsonCallback(this, position));
        }
    }
}
