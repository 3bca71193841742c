/*
 * Stateless runnable whose single shared INSTANCE shows a fixed phone-bound success toast when
 * run.
 */
package ui.webView;

import ui.util.ToastUtils;

final class BindSuccessRunnable implements Runnable {
    public static final BindSuccessRunnable INSTANCE = new BindSuccessRunnable();

    @Override
    public final void run() {
        ToastUtils.showToast("绑定手机成功");
    }
}
