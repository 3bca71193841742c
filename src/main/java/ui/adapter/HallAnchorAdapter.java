/*
 * Binds anchor entries into a load-more hall list, handing the main layout to the holder's bind
 * with a compact flag and adding a recommendation tag image when the entry has one.
 */
package ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.huankuai.live.R;

import app.common.CommonExtKt;

import entity.AnchorInfo;

import tools.glide.ImageLoader;

import ui.adapter.viewholder.CmAnchorViewHolder;

public final class HallAnchorAdapter extends BaseQuickAdapter<AnchorInfo, CmAnchorViewHolder> implements LoadMoreModule {

    /**
     * Read on each bind, so a change through setCompact reaches only rows bound afterward.
     */
    private boolean compact;

    public HallAnchorAdapter() {
        this(false);
    }

    public HallAnchorAdapter(boolean compact) {
        super(R.layout.item_hall_anchor, null);
        this.compact = compact;
    }

    @Override
    protected void convert(CmAnchorViewHolder helper, AnchorInfo item) {
        helper.bind(getContext(), item, compact);
        CharSequence charSequence = item.recomm;
        // A null or empty recomm hides the tag; otherwise it is loaded as an https URL.
        if (charSequence == null || charSequence.length() == 0) {
            helper.setVisible(R.id.item_tag, false);
        } else {
            helper.setVisible(R.id.item_tag, true);
            ImageLoader.loadAvatar(getContext(), CommonExtKt.toHttpsUrl(item.recomm), (ImageView) helper.getView(R.id.item_tag));
        }
    }

    public final void setCompact(boolean compact) {
        this.compact = compact;
    }
}
