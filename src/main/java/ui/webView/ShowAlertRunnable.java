/*
 * Shows msg as a toast when run; the message is captured at construction.
 */
package ui.webView;

import ui.util.ToastUtils;

final class ShowAlertRunnable implements Runnable {
    final String msg;

    ShowAlertRunnable(String msg) {
        this.msg = msg;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.msg);
    }
}
