/*
 * Supplies one fixed fragment as a Kotlin no-argument function. Code that expects an owner
 * producer, such as ViewModelStoreProvider, therefore gets that same fragment on every call.
 */
package ui.hall;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<androidx.fragment.app.Fragment> implements Function0<androidx.fragment.app.Fragment> {
    final androidx.fragment.app.Fragment owner;

    public FragmentProvider(androidx.fragment.app.Fragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final androidx.fragment.app.Fragment invoke() {
        return this.owner;
    }
}
