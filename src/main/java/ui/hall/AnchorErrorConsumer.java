/*
 * Error handler for the nearby-anchor request that calls finishRefresh on the owning fragment and
 * otherwise ignores the error.
 */
package ui.hall;

import io.reactivex.rxjava3.functions.Consumer;

final class AnchorErrorConsumer<T> implements Consumer<Throwable> {
	final NearbyAnchorFragment owner;

	AnchorErrorConsumer(NearbyAnchorFragment o) {
		owner = o;
	}

	@Override
	public final void accept(Throwable it) {
		owner.finishRefresh();
	}
}
