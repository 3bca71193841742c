/*
 * Loads avatar bitmaps and user info on Kotlin coroutines bound to a main-thread scope, which this
 * class exposes as its own CoroutineScope. fetchAvatars and fetchUserInfo each launch a coroutine
 * on the IO dispatcher and hand this loader, the inputs and the callback to a download helper. The
 * static accessors limitOf and defaultAvatarOf expose the private pixel size and the blocking
 * default-avatar loader to outside code.
 */
package app.gift;

import android.content.Context;
import android.graphics.Bitmap;

import com.huankuai.live.R;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import tools.glide.GlideHelper;

public final class AvatarLoader implements CoroutineScope {

    /**
     * Edge length in pixels for the circle-cropped default avatar request.
     */
    private final int limit = 100;
    private CoroutineScope scope = CoroutineScopeKt.MainScope();

    public static final int limitOf(AvatarLoader loader) {
        return loader.limit;
    }

    private final Bitmap loadDefaultAvatar(Context context) {
        try {
            // submit(...).get() blocks the calling thread until the bitmap is ready.
            Object bitmap = GlideHelper.with(context).asBitmap().load(Integer.valueOf(R.mipmap.defaulthead)).circleCrop().submit(this.limit, this.limit).get();
            Intrinsics.checkNotNullExpressionValue(bitmap, "GlideApp.with(context).a\u2026  .submit(100, 100).get()");
            return (Bitmap) bitmap;
        } catch (Throwable thrown) {
            // checked exceptions from get() propagate unchanged
            throw sneakyThrow(thrown);
        }
    }

    public static final Bitmap defaultAvatarOf(AvatarLoader loader, Context context) {
        return loader.loadDefaultAvatar(context);
    }

    public final void fetchAvatars(Context context,String url,String imkey, AvatarLoader.AvatarCallback callBack) {
        // Only callBack is null-checked here; context is passed on unchecked, unlike
        // fetchUserInfo.
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        kotlinx.coroutines.BuildersKt.launch(this.scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (coroutineScope, continuation) -> DownloadHeadBitmapCoroutineKt.downloadHeadBitmap(this, context, url, imkey, callBack, continuation));
    }

    public final void fetchUserInfo(Context context, String url, String imkey, AvatarLoader.UserInfoCallback callBack) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        kotlinx.coroutines.BuildersKt.launch(this.scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (coroutineScope, continuation) -> DownloadHeadPathCoroutineKt.downloadHeadPath(this, context, url, imkey, callBack, continuation));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Delegates to the MainScope, so coroutines started with this loader as scope share its
        // job and main dispatcher.
        return this.scope.getCoroutineContext();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface UserInfoCallback {
        void onUserInfo(String first, String second);
    }

    public interface AvatarCallback {
        void onAvatars(Bitmap first, Bitmap second);
    }
}
