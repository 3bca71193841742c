package ui.hall;

import f.a.a.d.Consumer;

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
