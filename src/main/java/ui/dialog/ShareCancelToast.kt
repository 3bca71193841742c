/*
 * Shows a toast saying sharing was cancelled, using ToastUtils.
 */
package ui.dialog

import ui.util.ToastUtils

class ShareCancelToast {
    fun show() {
        ToastUtils.show("分享取消")
    }

}
