/*
 * Enters the live room of an anchor tapped in the recommended row built by RecomListConsumer.
 */
package ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.AnchorInfo;

import kotlin.jvm.internal.Intrinsics;

import room.RoomLauncher;

import ui.adapter.ReAnchorAdapter;

final class RecomAnchorClickListener implements OnItemClickListener {
    final ReAnchorAdapter adapter;
    final RecomListConsumer owner;

    RecomAnchorClickListener(ReAnchorAdapter adapter, RecomListConsumer owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Both checks throw if the library passes null. Neither parameter is used afterwards.
        Intrinsics.checkParameterIsNotNull(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 1>");
        // The item is read from the stored ReAnchorAdapter, not from the adapter passed in. The
        // room is entered with false as the second argument.
        new RoomLauncher(owner.activity).enterRoom((AnchorInfo) adapter.getData().get(i), false);
    }
}
