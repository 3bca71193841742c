/*
 * Success handler for the nearby-anchor request. It passes the received list to the fragment's
 * setData through its BaseListFragment type, and a null list fails the not-null check.
 */
package ui.hall;

import entity.AnchorInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ui.base.BaseListFragment;

final class AnchorListConsumer<T> implements Consumer<List<AnchorInfo>> {
	final NearbyAnchorFragment owner;

	AnchorListConsumer(NearbyAnchorFragment o) {
		owner = o;
	}

	@Override
	public final void accept(List<AnchorInfo> it) {
		BaseListFragment fragment = this.owner;
		Intrinsics.checkNotNullExpressionValue(it, "it");
		fragment.setData(it);
	}
}
