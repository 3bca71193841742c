/*
 * Error callback for the follow list load. Whatever throwable it receives, it only ends the
 * fragment's refresh state. The Object overload returns Unit, as the Kotlin function type
 * requires.
 */
package ui.hall;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorHandler extends Lambda implements Function1 {
    final FollowListFragment fragment;

    ErrorHandler(FollowListFragment followListFragment) {
        super(1);
        this.fragment = followListFragment;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable th) {
        this.fragment.finishRefresh();
    }
}
