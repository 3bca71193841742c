/*
 * Shows a toast saying sharing succeeded, using ToastUtils.
 */
package ui.dialog

import ui.util.ToastUtils

class ShareSuccessToast {
    fun show() {
        ToastUtils.show("分享成功")
    }

}
