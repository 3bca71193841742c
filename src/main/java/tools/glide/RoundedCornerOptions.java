/*
 * Applies a center crop followed by corner rounding to any Glide options. The static method
 * delegates to a single shared Companion instance.
 */
package tools.glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.MultiTransformation;

public final class RoundedCornerOptions {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final com.bumptech.glide.request.BaseRequestOptions<?> applyRoundedCorners(com.bumptech.glide.request.BaseRequestOptions<?> options, int radius) {
            // CenterCrop runs first, so the corners are rounded on the cropped image; radius is in
            // pixels.
            return options.transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius)));
        }
    }

    public static final com.bumptech.glide.request.BaseRequestOptions<?> applyRoundedCorners(com.bumptech.glide.request.BaseRequestOptions<?> options, int radius) {
        return companion.applyRoundedCorners(options, radius);
    }
}
