package tools.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.load.a.s;
import com.bumptech.glide.load.c.a.m_2;
import com.bumptech.glide.load.l_2;
import com.bumptech.glide.load.o;
import com.bumptech.glide.load.t;

public final class GlideRequestOptions extends com.bumptech.glide.e.h_2 implements Cloneable {
    @Override
    public GlideRequestOptions C() {
        super.C();
        return this;
    }

    @Override
    public GlideRequestOptions D() {
        return (GlideRequestOptions) super.D();
    }

    @Override
    public GlideRequestOptions E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    public GlideRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }

    @Override
    public GlideRequestOptions a(float f) {
        return (GlideRequestOptions) super.a(f);
    }

    @Override
    public GlideRequestOptions a(int i) {
        return (GlideRequestOptions) super.a(i);
    }

    @Override
    public GlideRequestOptions a(int i, int i2) {
        return (GlideRequestOptions) super.a(i, i2);
    }

    @Override
    public GlideRequestOptions a(Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.e.a_2<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions a(j_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    public GlideRequestOptions a(s strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    public GlideRequestOptions a(m_2 downsample) {
        return (GlideRequestOptions) super.a(downsample);
    }

    @Override
    public GlideRequestOptions a(l_2 key) {
        return (GlideRequestOptions) super.a(key);
    }

    @Override
    public <Y> GlideRequestOptions a(o<Y> option, Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    public GlideRequestOptions a(t<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    public GlideRequestOptions a(Class<?> cls) {
        return (GlideRequestOptions) super.a(cls);
    }

    @Override
    public GlideRequestOptions a(boolean z) {
        return (GlideRequestOptions) super.a(z);
    }

    @Override
    public GlideRequestOptions b(int i) {
        return (GlideRequestOptions) super.b(i);
    }

    @Override
    public GlideRequestOptions b(boolean z) {
        return (GlideRequestOptions) super.b(z);
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
