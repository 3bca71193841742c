package tools.glide;

import com.bumptech.glide.load.c.a.B;
import com.bumptech.glide.load.m_2;

public final class RoundedCornerOptions {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final com.bumptech.glide.e.a_2<?> applyRoundedCorners(com.bumptech.glide.e.a_2<?> options, int radius) {
            com.bumptech.glide.e.a_2 roundedOptions = options.a(new m_2(new com.bumptech.glide.load.c.a.i_2(), new B(radius)));
            return roundedOptions;
        }
    }

    public static final com.bumptech.glide.e.a_2<?> applyRoundedCorners(com.bumptech.glide.e.a_2<?> options, int radius) {
        return companion.applyRoundedCorners(options, radius);
    }
}
