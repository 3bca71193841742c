/*
 * Loads the previous and the new avatar as 100×100 bitmaps using blocking Glide calls, then passes
 * both to the callback on the main thread.
 */
package app.gift

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tools.glide.GlideHelper

suspend fun AvatarLoader.downloadHeadBitmap(context: Context?, cachedHeadUrl: String, headUrl: String, callBack: AvatarLoader.AvatarCallback) {
    // Without a context the callback still runs, receiving two nulls, and no loading is attempted.
    val ctx = context ?: run {
        withContext(Dispatchers.Main) {
            callBack.onAvatars(null, null)
        }
        return
    }

    var fromBitmap: Bitmap? = null
    var toBitmap: Bitmap? = null
    // get() blocks until the image is ready, so callers must be off the main thread. On any
    // failure the bitmap comes from defaultAvatarOf.
    try {
        fromBitmap = GlideHelper.with(ctx)
            .asBitmap()
            .load(cachedHeadUrl)
            .submit(100, 100)
            .get()
    } catch (e: Throwable) {
        fromBitmap = AvatarLoader.defaultAvatarOf(this, ctx)
    }

    // Each load has its own handler, so one failure does not affect the other bitmap.
    try {
        toBitmap = GlideHelper.with(ctx)
            .asBitmap()
            .load(headUrl)
            .submit(100, 100)
            .get()
    } catch (e: Throwable) {
        toBitmap = AvatarLoader.defaultAvatarOf(this, ctx)
    }

    withContext(Dispatchers.Main) {
        callBack.onAvatars(fromBitmap, toBitmap)
    }
}
