package tools.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.k_2;
import androidx.fragment.app.m_2;

public final class GlideHelper {
    public static GlideRequestManager with(View view) {
        return (GlideRequestManager) com.bumptech.glide.c_2.a(view);
    }

    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) com.bumptech.glide.c_2.b(context);
    }

    public static GlideRequestManager with(k_2 fragment) {
        return (GlideRequestManager) com.bumptech.glide.c_2.a(fragment);
    }

    public static GlideRequestManager with(m_2 activity) {
        return (GlideRequestManager) com.bumptech.glide.c_2.a(activity);
    }
}
