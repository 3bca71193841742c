package ui.hall;

import entity.AnchorInfo;

import f.a.a.d.d_2;

import g.f.b.Intrinsics;

import java.util.List;

import ui.base.BaseListFragment;

final class AnchorListConsumer<T> implements d_2<List<AnchorInfo>> {
	final NearbyAnchorFragment owner;

	AnchorListConsumer(NearbyAnchorFragment o) {
		owner = o;
	}

	/**
	 * Hands each loaded page of anchors to the list fragment's setData.
	 */
	@Override
	public final void accept(List<AnchorInfo> it) {
		BaseListFragment fragment = this.owner;
		Intrinsics.a(it, "it");
		fragment.setData(it);
	}
}
