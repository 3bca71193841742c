/*
 * Opens the anchor detail screen for a tapped row of the attention list, reading the user id from
 * the adapter item at the tapped position and the context from the owning list view.
 */
package ui.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.AttentionListBean;

import ui.activity.AnchorDetailActivity;

class AttentionClickListener implements OnItemClickListener {
    final AttentionListView fragment;

    AttentionClickListener(AttentionListView attentionListFragment) {
        this.fragment = attentionListFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorDetailActivity.launch(this.fragment.context, ((AttentionListBean.AttentionBean) adapter.getData().get(position)).getUserid());
    }
}
