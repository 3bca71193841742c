package ui.util

import android.view.View
import android.view.ViewGroup

/** Sets isEnabled on this view and every view inside it, e.g. all tabs of a TabLayout. */
fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).setViewEnabled(enabled)
}
