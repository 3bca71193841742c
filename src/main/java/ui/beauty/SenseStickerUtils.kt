/*
 * Loads the beauty module's sticker zips and keeps a map of them in stickerEffectPaths.
 * initStickers reuses a map that already holds the expected count. Otherwise it runs on an IO
 * coroutine, where it reads zips already on storage or copies them there first, then calls success
 * on the main thread. The object's coroutine context is that of a MainScope that initStickers
 * replaces and cancelJOb cancels. Index helpers return sticker names: the PK list wraps around,
 * and the other list returns null out of range.
 */
package ui.beauty

import android.content.Context
import app.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * 美妆模块 资源加载
 */
object SenseStickerUtils : CoroutineScope {

    private const val TAG = "SenseStickerUtils"

    var stickerEffectPaths: Map<String, String>? = null

    private val pkStickNames =
        arrayListOf(
            "tracker_1.zip",
            "tracker_2.zip",
            "tracker_3.zip"
        )

    private val otherStickerNames = arrayListOf(
        "trackermiss.zip"
    )

    /**
     * A negative index gives the first name, and a large index wraps. For example, index 4 with
     * three names gives 4 % 3 = 1, so "tracker_2.zip".
     */
    fun getPkStickerByIndex(index: Int): String {
        if (index < 0)
            return pkStickNames[0]
        if (index >= pkStickNames.size)
            return pkStickNames[index % pkStickNames.size]
        return pkStickNames[index]
    }

    /**
     * Unlike the PK lookup, this does not wrap, so any index outside the list returns null.
     */
    fun getStickerByIndex(index: Int): String? {
        if (index >= 0 && index < otherStickerNames.size)
            return otherStickerNames[index]
        return null
    }

    private var scope = MainScope()

    const val stickerDirName: String = "sticker_effect"

    const val stickerZipCount = 4

    @JvmOverloads
    fun initStickers(
        context: Context,
        dirName: String,
        totalZips: Int,
        success: (() -> Unit)? = null
    ) {
        // A null map never equals totalZips, so the first call always loads.
        if (stickerEffectPaths?.size == totalZips) {
            success?.invoke()
        } else {
            // A new scope is made each time, so a scope cancelled by cancelJOb does not stop this
            // load.
            scope = MainScope()
            scope.launch(Dispatchers.IO) {
                stickerEffectPaths = if (SenseFileUtils.isZipExists(
                        context,
                        dirName, totalZips
                    )
                ) SenseFileUtils.getStickerFromSd(
                    context,
                    dirName
                ) else SenseFileUtils.copyStickerZipFiles(
                    context,
                    dirName
                )
                // stickerEffectPaths is assigned before this block, so success sees the loaded
                // map.
                withContext(Dispatchers.Main) {
                    success?.invoke()
                    Logger.d("SenseStickerUtils", "initStickers$stickerEffectPaths")
                }
            }
        }
    }

    /**
     * Stops any load still running, and its success callback will not fire.
     */
    fun cancelJOb() {
        scope.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

}
