/*
 * Downloads both avatar files through Glide at the size AvatarLoader.limitOf gives for both sides.
 * It then reports their absolute local paths to the callback on the main thread.
 */
package app.gift

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tools.glide.GlideHelper

suspend fun AvatarLoader.downloadHeadPath(context: Context, fromUserHeadUrl: String, toUserHeadUrl: String, callBack: AvatarLoader.UserInfoCallback) {
    val size = AvatarLoader.limitOf(this)
    var fromUserHeadPath = ""
    var toUserHeadPath = ""

    // get() blocks. A failed download leaves that path as "", so the callback must handle empty
    // paths.
    try {
        fromUserHeadPath = GlideHelper.with(context)
            .asFile()
            .load(fromUserHeadUrl)
            .submit(size, size)
            .get()
            .absolutePath
    } catch (e: Throwable) {
    }

    try {
        toUserHeadPath = GlideHelper.with(context)
            .asFile()
            .load(toUserHeadUrl)
            .submit(size, size)
            .get()
            .absolutePath
    } catch (e: Throwable) {
    }

    // The callback runs even when both downloads failed.
    withContext(Dispatchers.Main) {
        callBack.onUserInfo(fromUserHeadPath, toUserHeadPath)
    }
}
