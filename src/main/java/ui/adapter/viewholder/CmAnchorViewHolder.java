/*
 * Fills one anchor card from an AnchorInfo. It loads the head image, after toHttpsUrl, into a
 * cover with 4dp rounded corners, sets the nickname, fills the location line and level icon when
 * the layout has them, and then shows or hides the live badge.
 */
package ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonExtKt;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import entity.AnchorInfo;

import kotlin.jvm.internal.Intrinsics;

import tools.glide.GlideHelper;

import ui.util.ScreenUtil;
import ui.util.UiUtils;

/**
 * 主播 ViewHolder
 */
public final class CmAnchorViewHolder extends BaseViewHolder {

	public CmAnchorViewHolder(View dt) {
		super(dt);
		Intrinsics.checkNotNullParameter(dt, "view");
	}

	public final void bind(Context mContext, AnchorInfo item, boolean isLive) {
		Intrinsics.checkNotNullParameter(mContext, "context");
		Intrinsics.checkNotNullParameter(item, "item");
		GlideHelper.with(mContext)
				.loadUrl(CommonExtKt.toHttpsUrl(item.Headimg))
				.roundedCorners(ScreenUtil.dpToPx(4f))
				.into((ImageView) getView(R.id.anchor_cover));
		setText(R.id.anchor_name, item.Nickname);
		// getViewOrNull lets layouts without a location or level view still bind, and only the
		// views that are present get filled.
		TextView location = getViewOrNull(R.id.location);
		if (location != null) {
			location.setText(item.Lrlocation);
		}
		ImageView level = getViewOrNull(R.id.anchor_level);
		if (level != null) {
			level.setImageResource(UiUtils.getLevelIcon(item.Baselevel));
		}
		// Visibility is set on every bind, because recycled holders may carry a previous anchor's
		// badge, and the badge animation is started only for live anchors.
		setVisible(R.id.fl_live_state, isLive);
		if (isLive) {
			CommonExtKt.startLocalWebp(getView(R.id.sdv_living), R.mipmap.living_wbp, -1);
		}
	}
}
