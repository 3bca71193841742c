package ui.util

import android.view.View

/** Shows this view when enabled and hides it otherwise, e.g. a row of tabs. */
fun View.setViewEnabled(enabled: Boolean) {
    visibility = if (enabled) View.VISIBLE else View.GONE
}
