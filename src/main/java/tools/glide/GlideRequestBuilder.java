package tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.load.a.s;
import com.bumptech.glide.load.l_2;
import com.bumptech.glide.load.t;
import com.bumptech.glide.m_2;
import com.bumptech.glide.o;

public class GlideRequestBuilder<TranscodeType> extends m_2<TranscodeType> implements Cloneable {
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, o requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D() {
        return (GlideRequestBuilder) super.D();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E() {
        return (GlideRequestBuilder) super.E();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> F() {
        return (GlideRequestBuilder) super.F();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.e.g_2<TranscodeType> listener) {
        super.a(listener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Object obj) {
        super.a(obj);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(String str) {
        super.a(str);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(float f) {
        return (GlideRequestBuilder) super.a(f);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int i) {
        return (GlideRequestBuilder) super.a(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int i, int i2) {
        return (GlideRequestBuilder) super.a(i, i2);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (GlideRequestBuilder) super.a(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.e.a_2<?> other) {
        return (GlideRequestBuilder) super.a(other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(j_2 priority) {
        return (GlideRequestBuilder) super.a(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(s strategy) {
        return (GlideRequestBuilder) super.a(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.c.a.m_2 downsample) {
        return (GlideRequestBuilder) super.a(downsample);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(l_2 key) {
        return (GlideRequestBuilder) super.a(key);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.o<Y> option, Y value) {
        return (GlideRequestBuilder) super.a(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(t<Bitmap> transformation) {
        return (GlideRequestBuilder) super.a(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Class<?> cls) {
        return (GlideRequestBuilder) super.a(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Integer num) {
        return (GlideRequestBuilder) super.a(num);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean z) {
        return (GlideRequestBuilder) super.a(z);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(int i) {
        return (GlideRequestBuilder) super.b(i);
    }

    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.e.g_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.b(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean z) {
        return (GlideRequestBuilder) super.b(z);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder) super.b();
    }

    public GlideRequestBuilder<TranscodeType> roundedCorners(int radius) {
        return (GlideRequestBuilder) RoundedCornerOptions.applyRoundedCorners(this, radius);
    }

}
