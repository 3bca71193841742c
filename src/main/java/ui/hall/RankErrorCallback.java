/*
 * Ends the rank list's refresh state when its request fails; the error is ignored and the data is
 * left unchanged.
 */
package ui.hall;

import io.reactivex.rxjava3.functions.Consumer;

final class RankErrorCallback<T> implements Consumer<Throwable> {
    final RankListFragment fragment;

    RankErrorCallback(RankListFragment rankListFragment) {
        this.fragment = rankListFragment;
    }

    @Override
    public final void accept(Throwable th) {
        this.fragment.finishRefresh();
    }
}
