/*
 * Quintic ease-out curve (t-1)^5+1. It maps 0 to 0 and 1 to 1, and 0.5 to 0.96875.
 */
package room.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(final float input) {
        return (input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f) + 1.0f;
    }
}
