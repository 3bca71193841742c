/*
 * Opens the anchor detail screen for the user behind a tapped row of the attention list.
 */
package ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.AttentionListBean;

class AttentionItemClickListener implements OnItemClickListener {
    final AttentionListActivity activity;

    AttentionItemClickListener(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The cast assumes the adapter holds AttentionBean items. Index i comes straight from the
        // click, so it matches the data list.
        AttentionListBean.AttentionBean attention = (AttentionListBean.AttentionBean) adapter.getData().get(i);
        AnchorDetailActivity.launch(activity, attention.getUserid());
    }
}
