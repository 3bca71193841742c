/*
 * Extension helpers for resolving URL strings, reverse geocoding a location, hiding a dialog's
 * keyboard, and playing or stopping WebP animations in ImageViews. The WebP loaders keep the
 * requested URL or resource id in the view's tag. If the same source is requested again, they
 * restart the WebpDrawable that is already loaded instead of loading it again through Glide.
 */
package app.common

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import store.BaseConfig
import tools.glide.GlideHelper
import java.util.Locale

fun String?.toHttpsUrl(): String {
    return if (isNullOrEmpty()) {
        ""
    } else {
        if (!startsWith("http")) {
            "https://$this"
        } else {
            this
        }
    }
}


/**
 * A relative path is joined directly to BaseConfig.getGiftRootUrl() with no separator added. Null
 * or empty input gives "", and absolute URLs are returned unchanged.
 */
fun String?.resolveGiftUrl(): String {
    return if (isNullOrEmpty()) {
        ""
    } else {
        if (!startsWith("http")) {
            BaseConfig.getGiftRootUrl() + this
        } else {
            this
        }
    }
}


/**
 * Returns the first geocoder match for this location's latitude and longitude. It returns null
 * when the context is null, no match is found, or the lookup throws.
 */
fun Location.getDetailAdress(context: Context?): Address? {
    val ctx = context ?: return null

    return try {
        //注意要单独判catch异常，否则经纬度错误时候接口抛出异常将导致没有地址的时候会报错
        try {
            val addressList = Geocoder(ctx, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            if (!addressList.isNullOrEmpty()) {
                addressList.first()
            } else {
                null
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            null
        }
    } catch (e: Throwable) {
        // This outer handler also absorbs Errors, which the inner Exception handler lets through.
        null
    }

}


fun ImageView.startWebp(url: String) {
    // The early return happens only when the tag matches and the current drawable is a
    // WebpDrawable. Otherwise the URL is stored in the tag and reloaded, with the current drawable
    // as placeholder so the view does not go blank while loading.
    val isRepeat = tag == url
    if (isRepeat && startWebpAnimation(this, -1)) {
        return
    }
    tag = url
    GlideHelper.with(context).load(url)
        .placeholder(drawable)
        .into(this)
}


/**
 * Returns true only after starting a WebpDrawable. A null drawable or any other drawable type
 * gives false, so the caller reloads.
 */
private fun startWebpAnimation(view: ImageView, count: Int): Boolean {
    view.drawable?.let {
        if (it is WebpDrawable) {
            it.start()
            return true
        }
    }
    return false
}


/**
 * Uses the window token of the dialog's focused view. It does nothing when the fragment has no
 * activity or nothing has focus, and any exception is swallowed.
 */
fun DialogFragment.hideSoft() {
    try {
        val activity = activity
        val rootView1 = dialog?.currentFocus
        if (activity != null && rootView1 != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(rootView1.windowToken, 0)
        }
    } catch (e: Exception) {
    }
}


/**
 * Works like startWebp but is keyed by resource id. A fresh load attaches WebpLoopCountListener
 * with the given count.
 */
fun ImageView.startLocalWebp(resId: Int, count: Int) {
    val isRepeat = tag == resId
    if (isRepeat && startWebpAnimation(this, count)) {
        return
    }
    tag = resId
    GlideHelper.with(context).load(resId)
        .listener(WebpLoopCountListener(count))
        .into(this)
}


/**
 * Does nothing unless the current drawable is a WebpDrawable.
 */
fun ImageView.stopWebp() {
    (drawable as? WebpDrawable)?.stop()
}
