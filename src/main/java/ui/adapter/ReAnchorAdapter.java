/*
 * Shows a list of anchors through CmAnchorViewHolder. The third bind argument is true when the
 * adapter is set to show all, or when the anchor is online or has recent_broadcasting equal to
 * "1".
 */
package ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huankuai.live.R;

import entity.AnchorInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ui.adapter.viewholder.CmAnchorViewHolder;

public final class ReAnchorAdapter extends BaseQuickAdapter<AnchorInfo, CmAnchorViewHolder> {
    private boolean showAll;

    public ReAnchorAdapter(boolean showAll, List<AnchorInfo> mData) {
        super(R.layout.item_re_anchor, mData);
        this.showAll = showAll;
    }

    @Override
    protected void convert(CmAnchorViewHolder holder, AnchorInfo item) {
        // Intrinsics.areEqual compares without failing on null; e.g. showAll false, IsOnline 0 and
        // recent_broadcasting "1" still pass true.
        holder.bind(getContext(), item, showAll || item.IsOnline == 1 || Intrinsics.areEqual("1", item.recent_broadcasting));
    }
}
