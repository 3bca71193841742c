/*
 * Narrows the return type of RequestBuilder's chainable methods to GlideRequestBuilder, so a chain
 * started from GlideRequestManager keeps access to roundedCorners. Each override delegates to
 * Glide and then either returns this or casts the result. The casts hold because the inherited
 * methods return this builder or a clone of it, and cloning keeps the runtime class. Instances
 * come from GlideRequestManager.as through the package-private constructor.
 */
package tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are created only within tools.glide.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // The value returned by super is dropped; it is this same builder, so the chain is
        // unchanged.
        super.addListener(listener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        super.load(obj);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String str) {
        super.load(str);
        return this;
    }

    /**
     * Glide accepts only 0 to 1 here; 0.5 on a 400x300 target loads the image at 200x150.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float f) {
        return (GlideRequestBuilder) super.sizeMultiplier(f);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int i) {
        return (GlideRequestBuilder) super.error(i);
    }

    /**
     * Fixes the loaded size at i by i2 pixels, whatever the target view's size.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> override(int i, int i2) {
        return (GlideRequestBuilder) super.override(i, i2);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (GlideRequestBuilder) super.error(drawable);
    }

    /**
     * Settings present in other overwrite those already on this builder.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (GlideRequestBuilder) super.apply(other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsample) {
        return (GlideRequestBuilder) super.downsample(downsample);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    /**
     * Passing true makes the request bypass the in-memory cache; disk caching still follows
     * diskCacheStrategy.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
        return (GlideRequestBuilder) super.skipMemoryCache(z);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int i) {
        return (GlideRequestBuilder) super.placeholder(i);
    }

    /**
     * Unlike addListener, this replaces any listeners set earlier with this one.
     */
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean z) {
        return (GlideRequestBuilder) super.useAnimationPool(z);
    }

    /**
     * The copy is independent, so changing it leaves this builder's options and model untouched.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    /**
     * Center-crops the image and then rounds its corners by radius pixels; with radius 16 on a
     * 100x100 view, the image fills the square and each corner gets a 16-pixel arc.
     */
    public GlideRequestBuilder<TranscodeType> roundedCorners(int radius) {
        return (GlideRequestBuilder) RoundedCornerOptions.applyRoundedCorners(this, radius);
    }

}
