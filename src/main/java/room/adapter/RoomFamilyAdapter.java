/*
 * Shows a list of room anchors, each row with an avatar, a mic marker on the current room's
 * anchor, and a nickname carrying a level icon. getHolder wraps each item view in a
 * RoomFamilyHolder, and setData redraws the row and rebinds its avatar click. For a viewer, that
 * click posts a room-change event carrying the tapped user's id.
 */
package room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.RoomAnchorInfo;

import event.EventDefine;
import event.RoomEvent;

import java.util.List;

import util.DimenUnit;

import org.greenrobot.eventbus.EventBus;

import store.RoomConfig;

import tools.glide.ImageLoader;

import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.BaseItemViewHolder;
import ui.util.UiUtils;
import ui.view.CircularImage;

public class RoomFamilyAdapter extends BaseRecyclerAdapter<RoomAnchorInfo> {

    public RoomFamilyAdapter(Context context, List<RoomAnchorInfo> data) {
        super(context, data, R.layout.home_achor_item);
    }

    @Override
    public BaseItemViewHolder getHolder(View itemView, int viewType) {
        return new RoomFamilyHolder(itemView);
    }

    class RoomFamilyHolder extends BaseItemViewHolder<RoomAnchorInfo> {
        CircularImage vHead;
        ImageView vMic;
        TextView vName;

        public RoomFamilyHolder(View itemView) {
            super(itemView);
        }

        private void onHeadClick(int userIdx) {
            if (!RoomFamilyAdapter.this.canClicked()) {
                return;
            }

            // Posts only when this user is not the anchor and the tapped id differs from
            // RoomConfig.anchorId, so tapping the current anchor, or any tap by an anchor, does
            // nothing.
            if (!RoomConfig.isAnchor && userIdx != RoomConfig.anchorId) {
                EventBus.getDefault().post(new RoomEvent(EventDefine.WM_CHANGE_ROOM, EventDefine.CHANGE_ANCHOR_IN_FAMILY, userIdx, null));
            }
        }

        @Override
        @SuppressLint("UseCompatLoadingForDrawables")
        public void setData(RoomAnchorInfo current, int position) {
            this.data = current;
            this.position = position;

            ImageLoader.loadAvatar(RoomFamilyAdapter.this.mContext, current.head, vHead);
            vHead.setBorder(DimenUnit.dip.toPx(2.f));
            // The row matching RoomConfig.anchorId gets a green ring and a visible mic icon, and
            // every other row gets a white ring with the mic removed from layout. Both branches
            // set both views because holders are reused for other rows.
            if (current.userIdx == RoomConfig.anchorId) {
                vHead.setCircleColor(0xFFB7E88B);
                vMic.setVisibility(View.VISIBLE);
            } else {
                vHead.setCircleColor(0xFFFFFFFF);
                vMic.setVisibility(View.GONE);
            }

            vName.setText(current.nickname);
            // The level icon is given its intrinsic size as bounds before it goes left of the
            // name, because setCompoundDrawables draws the drawable at whatever bounds it already
            // has.
            Drawable drawable = RoomFamilyAdapter.this.mContext.getResources().getDrawable(UiUtils.getLevelIcon(current.nLevel), null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                vName.setCompoundDrawables(drawable, null, null, null);
            }

            vHead.setOnClickListener(v -> {
                onHeadClick(current.userIdx);
            });
        }
    }
}
