/*
 * Glide request listener that, when a loaded drawable is an animated WebP, sets its loop count to
 * the value given at construction. Both callbacks return false, so Glide still delivers the
 * resource or the failure to the target as usual. The constructor is package-private, so only code
 * in this package can create one.
 */
package app.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * webp 图片动画处理
 */
public final class WebpLoopCountListener implements RequestListener<Drawable> {
    final int loopCount;


    WebpLoopCountListener(int loopCount) {
        this.loopCount = loopCount;
    }


    @Override
    public boolean onLoadFailed(
            GlideException e,
            Object model,
            Target<Drawable> target,
            boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            Target<Drawable> target,
            DataSource dataSource,
            boolean isFirstResource) {
        WebpDrawable animatedDrawable =
                resource instanceof WebpDrawable ? (WebpDrawable) resource : null;
        if (animatedDrawable != null) {
            animatedDrawable.setLoopCount(loopCount);
        }
        return false;
    }
}
