/*
 * Opens a live room when an anchor item in the hall list is tapped. It passes the tapped anchor
 * and the whole anchor list from the fragment's adapter to RoomLauncher.
 */
package ui.hall;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.AnchorInfo;

import room.RoomLauncher;

import ui.adapter.HallAnchorAdapter;

final class AnchorClickListener implements OnItemClickListener {
    final FollowLoadTask task;
    final kotlin.jvm.internal.Ref.ObjectRef adapterRef;

    AnchorClickListener(FollowLoadTask task, kotlin.jvm.internal.Ref.ObjectRef adapterRef) {
        this.task = task;
        this.adapterRef = adapterRef;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        RoomLauncher roomLauncher = new RoomLauncher(this.task.fragment.requireActivity());
        // The anchor is read from the adapter held in the shared Ref, but the list handed on comes
        // from the fragment's adapter. The position must be valid for the Ref's adapter.
        Object obj = ((HallAnchorAdapter) this.adapterRef.element).getData().get(position);
        roomLauncher.enterRoomWithList((AnchorInfo) obj, false, this.task.fragment.getAdapter().getData());
    }
}
