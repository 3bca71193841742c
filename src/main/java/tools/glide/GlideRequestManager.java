/*
 * Makes Glide hand out GlideRequestBuilder and GlideRequestOptions. as() builds the subtype, and
 * asBitmap, asDrawable, asFile and the load helpers all go through it, so their casts hold.
 */
package tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Wrapping copies the given options onto a fresh GlideRequestOptions, so the stored
        // defaults keep the subtype.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    public GlideRequestBuilder<File> asFileRequest() {
        return (GlideRequestBuilder) super.asFile();
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder starts here, sharing this manager's Glide instance and context.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    /**
     * Loads the string as a Drawable request; a Bitmap result needs asBitmap().load(str) instead.
     */
    public GlideRequestBuilder<Drawable> loadUrl(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

}
