/*
 * Error path for the rank request. Any failure only ends the rank fragment's refresh and leaves
 * its list and page index untouched.
 */
package ui.hall;

import io.reactivex.rxjava3.functions.Consumer;

final class RankErrorConsumer<T> implements Consumer<Throwable> {
    final RankTypeFragment fragment;

    RankErrorConsumer(RankTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Throwable th) {
        this.fragment.finishRefresh();
    }
}
