/*
 * Kotlin no-argument lambda that builds a new page-change callback, tied to the hall fragment, on
 * each invocation.
 */
package ui.hall;

import kotlin.jvm.functions.Function0;

final class HallPageCallbackFactory extends kotlin.jvm.internal.Lambda<HallPageChangeCallback> implements Function0<HallPageChangeCallback> {
    final HallFragment hall;

    HallPageCallbackFactory(HallFragment child) {
        super(0);
        hall = child;
    }

    @Override
    public final HallPageChangeCallback invoke() {
        return new HallPageChangeCallback(this);
    }
}
