package ui.hall;

import f.a.a.d.d_2;

final class AnchorErrorConsumer<T> implements d_2<Throwable> {
	final NearbyAnchorFragment owner;

	AnchorErrorConsumer(NearbyAnchorFragment o) {
		owner = o;
	}

	/**
	 * A failed request only stops the refresh indicator; no error is shown.
	 */
	@Override
	public final void accept(Throwable it) {
		owner.finishRefresh();
	}
}
