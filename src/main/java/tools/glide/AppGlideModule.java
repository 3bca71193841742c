package tools.glide;

import android.content.Context;

import com.huankuai.live.R;

public final class AppGlideModule extends com.bumptech.glide.c.a_2 {

    @Override
    public void a(Context context, com.bumptech.glide.f_2 builder) {
        builder.a(new com.bumptech.glide.e.h_2().b(R.mipmap.icon_default).a(R.mipmap.icon_default));
        builder.a(new com.bumptech.glide.load.a.b.g_2(context));
        super.a(context, builder);
    }

}
