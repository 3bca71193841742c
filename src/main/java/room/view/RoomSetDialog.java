/*
 * Shows a settings grid for the live room with three fixed entries: beauty, camera switch and
 * mirror. initView rebuilds the entry list and adapter each time the view is made. Taps go to
 * handleItemClick, which opens the host's beauty dialog or flips the camera or mirror flag and
 * reports the new value to the listener. The flags live on the dialog object, so they carry over
 * when the same instance is shown again. setListener must be called first, or camera and mirror
 * taps do nothing.
 */
package room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huankuai.live.R;

import java.util.ArrayList;
import java.util.List;

import util.DimenUnit;

import room.RoomVideoPanel;

import ui.base.BaseDialogFragment;
import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.BaseItemViewHolder;
import ui.live.BaseLiveFragment;
import ui.view.CustomGridLayoutManager;
import ui.view.SpacingItemDecoration;

/**
 * 设置 对话框
 */
public class RoomSetDialog extends BaseDialogFragment {
    TextView vTitle;
    RecyclerView mRecyclerView;

    Unbinder unbinder;
    RoomSetAdapter adapter;
    BaseLiveFragment listener;
    /**
     * Both start true, so the first camera tap sends false and the second sends true; mirror taps
     * alternate in the same way.
     */
    boolean cameraFront = true;
    boolean mirrorEnabled = true;
    List<RoomSetItem> items = new ArrayList<>();
    RoomSetItem mirrorItem;
    int mirrorIndex;
    RoomVideoPanel host;
    private final int beautyItemId = 1;
    private final int cameraItemId = 2;
    private final int mirrorItemId = 5;

    public RoomSetDialog() {
    }

    public RoomSetDialog(RoomVideoPanel host) {
        this.host = host;
    }

    /**
     * 处理 item 点击
     *
     * @param itemId - id
     */
    private void handleItemClick(int itemId, int itemIndex) {
        if (!canClicked()) {
            return;
        }

        switch (itemId) {
            case beautyItemId:
                // Without a host the beauty entry does nothing and the dialog stays open.
                if (host != null) {
                    host.showBeautyDialog();
                    this.dismiss();
                }
                break;
            case cameraItemId:
                // A flag flips only when there is a listener to tell, so it never drifts from the
                // last value the listener received.
                if (listener != null) {
                    cameraFront = !cameraFront;
                    listener.onPushStateChanged(cameraFront);
                }
                break;
            case mirrorItemId:
                if (listener != null) {
                    mirrorEnabled = !mirrorEnabled;
                    listener.setPushing(mirrorEnabled);
                }
                break;
        }
    }

    public void setListener(BaseLiveFragment listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_set;
    }

    @Override
    protected void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        dHeight = DimenUnit.dip.toPx(120);
        vTitle.setText(R.string.setting);

        // Clearing first keeps the list at three entries when the view is recreated.
        items.clear();
        items.add(new RoomSetItem(beautyItemId, R.string.room_beauty, R.mipmap.room_skin));
        items.add(new RoomSetItem(cameraItemId, R.string.room_set_change_camera, R.mipmap.camera_change));

        mirrorItem = new RoomSetItem(mirrorItemId, R.string.room_mirror, R.mipmap.live_mirror);
        items.add(mirrorItem);
        // With three entries added, mirrorIndex is 2, the mirror entry's position in the grid.
        mirrorIndex = items.size() - 1;

        adapter = new RoomSetAdapter(items);
        mRecyclerView.setAdapter(adapter);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpacingItemDecoration divider = new SpacingItemDecoration(DimenUnit.dip.toPx(5), 4);
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls vTitle and mRecyclerView, so nothing may touch them after this.
        unbinder.unbind();
    }

    class RoomSetAdapter extends BaseRecyclerAdapter<RoomSetItem> {
        public RoomSetAdapter(List<RoomSetItem> data) {
            super(RoomSetDialog.this.getContext(), data, R.layout.item_room_set);
        }

        @Override
        public BaseItemViewHolder getHolder(View itemView, int viewType) {
            return new RoomSetHolder(itemView);
        }

        class RoomSetHolder extends BaseItemViewHolder<RoomSetItem> {
            ImageView vIcon;
            TextView vName;

            public RoomSetHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void setData(RoomSetItem item, int position) {
                this.data = item;
                this.position = position;

                vIcon.setImageResource(item.iconRes);
                vName.setText(item.nameRes);

                itemView.setOnClickListener(v -> RoomSetDialog.this.handleItemClick(item.id, position));
            }
        }
    }

    /**
     * Entries hold resource ids, so their names and icons come from app resources and not from the
     * server.
     */
    class RoomSetItem {
        public RoomSetItem(int id, int nameRes, int iconRes) {
            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        int id;
        int nameRes;
        int iconRes;
    }
}
