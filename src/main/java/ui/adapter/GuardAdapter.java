/*
 * Lists guard entries with a badge chosen by guard type, name, avatar, days left and level, plus a
 * PK button per row. Clicks go through a static listener class that holds the item and adapter and
 * reads pkListener only when tapped, so the callback field may be set after rows are bound.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import entity.GuardBean;

import ui.ArchorLevelView;
import ui.util.ImageLoader;

public class GuardAdapter extends BaseQuickAdapter<GuardBean.VGuardBean, BaseViewHolder> {
    public GuardAdapter() {
        super(R.layout.item_guard_list);
    }

    /**
     * Assigned from outside the class; the PK button calls it with the tapped row's item.
     */
    PkListener pkListener;

    @Override
    protected void convert(BaseViewHolder helper, GuardBean.VGuardBean item) {
        if (item == null) return;

        ImageView iv = helper.getView(R.id.item_guard_iv);
        // Resolves a drawable named guard_level plus the type, e.g. guard_level2 for type 2, in
        // the fixed app package; getIdentifier returns 0 when no such name exists.
        int resourceId = getContext().getResources().getIdentifier("guard_level" + item.GuardType, "drawable", "com.huankuai.live");
        iv.setImageResource(resourceId);

        helper.setText(R.id.item_guard_name, item.myname);

        ImageLoader.loadImage(((SimpleDraweeView) helper.getView(R.id.item_guard_head)), item.photo_web);

        // Formats the remaining day count into the label using the default locale.
        helper.setText(R.id.item_guard_time, String.format("剩余时间: %d天", item.Endday));

        ArchorLevelView levelView = helper.getView(R.id.item_guard_level);
        levelView.showLevel(item.mob_level, item.level);

        helper.getView(R.id.item_guard_pk).setOnClickListener(new GuardAdapter.GuardClickListener(item, this));

        // The divider is hidden when the adapter position equals the data count and shown on every
        // other row.
        if (helper.getAdapterPosition() == getData().size())
            helper.setVisible(R.id.line, false);
        else
            helper.setVisible(R.id.line, true);
    }

    public interface PkListener {
        void onPkClick(GuardBean.VGuardBean item);
    }

    private static class GuardClickListener implements View.OnClickListener {
        private final GuardBean.VGuardBean item;
        final GuardAdapter adapter;

        GuardClickListener(GuardBean.VGuardBean item, GuardAdapter adapter) {
            this.item = item;
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View it) {
            adapter.pkListener.onPkClick(this.item);
        }
    }
}
