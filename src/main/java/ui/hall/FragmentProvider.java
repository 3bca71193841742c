package ui.hall;

import g.f.a.Function0;
import g.f.b.Lambda;

/**
 * Returns the same owner on every call, ready to pass as an ownerProducer.
 */
public final class FragmentProvider extends Lambda<androidx.fragment.app.k_2> implements Function0<androidx.fragment.app.k_2> {
    final androidx.fragment.app.k_2 owner;

    public FragmentProvider(androidx.fragment.app.k_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final androidx.fragment.app.k_2 invoke() {
        return this.owner;
    }
}
