package tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.o;

import java.io.File;

public class GlideRequestManager extends o {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.b.i_2 lifecycle, com.bumptech.glide.b.o treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void a(com.bumptech.glide.e.h_2 requestOptions) {
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().a(requestOptions);
        }
        super.a(requestOptions);
    }

    public GlideRequestBuilder<File> asFileRequest() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.d, this, resourceClass, this.e);
    }

    @Override
    public GlideRequestBuilder<Bitmap> c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public GlideRequestBuilder<Drawable> d() {
        return (GlideRequestBuilder) super.d();
    }

    public GlideRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (GlideRequestBuilder) super.a(resourceId);
    }

    public GlideRequestBuilder<Drawable> loadUrl(String str) {
        return (GlideRequestBuilder) super.a(str);
    }

}
