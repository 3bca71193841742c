package room.view;

import android.view.animation.Interpolator;

final class DecelerateQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Shifting t by one keeps 0 at 0 and 1 at 1; for example, t = 0.5 gives -0.03125 + 1 =
        // 0.96875.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
