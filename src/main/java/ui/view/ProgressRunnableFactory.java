/*
 * Kotlin lazy initializer behind GiftQuickView.progressRunnable. It builds the ProgressTicker on
 * first access and keeps the view so the ticker can reach it.
 */
package ui.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
