package ui.view;

import g.f.a.Function0;
import g.f.b.Lambda;

final class ProgressRunnableFactory extends Lambda<Runnable> implements Function0<Runnable> {
    final GiftQuickView view;

    ProgressRunnableFactory(GiftQuickView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Runnable invoke() {
        return new ProgressTicker(this);
    }
}
