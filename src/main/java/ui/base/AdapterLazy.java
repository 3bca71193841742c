/*
 * Supplies the list adapter on first use: a no-argument Kotlin function whose invoke asks the
 * owning fragment to build it through createAdapter.
 */
package ui.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterLazy extends Lambda implements Function0 {
    final BaseListFragment owner;

    AdapterLazy(BaseListFragment owner) {
        super(0);
        this.owner = owner;
    }

    public final BaseQuickAdapter invoke() {
        return this.owner.createAdapter();
    }
}
