/*
 * Ends the anchor list's refresh state through finishRefresh when its request fails; the error is
 * ignored and the list is left as it is.
 */
package ui.hall;

import io.reactivex.rxjava3.functions.Consumer;

final class AnchorListErrorCallback<T> implements Consumer<Throwable> {
    final AnchorListFragment fragment;

    AnchorListErrorCallback(AnchorListFragment anchorListFragment) {
        this.fragment = anchorListFragment;
    }

    @Override
    public final void accept(Throwable th) {
        this.fragment.finishRefresh();
    }
}
