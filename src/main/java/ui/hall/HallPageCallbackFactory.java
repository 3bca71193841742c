package ui.hall;

import g.f.a.Function0;

/**
 * Each invoke builds a new page callback tied to this factory's hall.
 */
final class HallPageCallbackFactory extends g.f.b.j_2<HallPageChangeCallback> implements Function0<HallPageChangeCallback> {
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
