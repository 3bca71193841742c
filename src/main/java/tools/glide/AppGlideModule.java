/*
 * Configures Glide globally: requests default to icon_default as placeholder and error image, and
 * the disk cache lives in the app's internal cache directory.
 */
package tools.glide;

import android.content.Context;

import com.huankuai.live.R;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default));
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context));
        super.applyOptions(context, builder);
    }

}
