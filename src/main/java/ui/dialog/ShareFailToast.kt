/*
 * Shows a toast saying sharing failed, using ToastUtils.
 */
package ui.dialog

import ui.util.ToastUtils

class ShareFailToast {
    fun show(){
        ToastUtils.show("分享失败")
    }
}
