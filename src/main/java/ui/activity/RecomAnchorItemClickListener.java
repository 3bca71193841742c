/*
 * Click handler for anchor items that picks the destination from the anchor's broadcast fields:
 * the live room when IsOnline or recent_broadcasting marks it, otherwise its detail screen.
 */
package ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.AnchorInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import room.RoomLauncher;

import ui.adapter.ReAnchorAdapter;

final class RecomAnchorItemClickListener implements OnItemClickListener {
    final ReAnchorAdapter adapter;
    final RecomListConsumer holder;
    final Ref.ObjectRef anchorSource;

    RecomAnchorItemClickListener(ReAnchorAdapter adapter, RecomListConsumer holder, Ref.ObjectRef anchorSource) {
        this.adapter = adapter;
        this.holder = holder;
        this.anchorSource = anchorSource;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // These checks only throw on null. The item itself is read from the stored adapter.
        Intrinsics.checkParameterIsNotNull(baseQuickAdapter, "adapter");
        Intrinsics.checkParameterIsNotNull(view, "view");
        AnchorInfo anchorInfo = (AnchorInfo) adapter.getData().get(i);
        // areEqual tolerates a null recent_broadcasting. For example, IsOnline 0 with
        // recent_broadcasting "1" enters the room, while IsOnline 0 with null goes to the detail
        // screen.
        if (anchorInfo.IsOnline == 1 || Intrinsics.areEqual((Object) "1", (Object) anchorInfo.recent_broadcasting)) {
            new RoomLauncher(holder.activity).enterRoom((AnchorInfo) adapter.getData().get(i), false);
            return;
        }
        // When neither condition holds, opens the detail screen by Userid.
        AnchorDetailActivity.launch(holder.activity, anchorInfo.Userid);
    }
}
