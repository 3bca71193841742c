/*
 * Stateless runnable whose single shared INSTANCE calls AppStatus.exitApp when run.
 */
package ui.webView;

import ui.global.AppStatus;

final class AppStatusRunnable implements Runnable {
    public static final AppStatusRunnable INSTANCE = new AppStatusRunnable();

    @Override
    public final void run() {
        AppStatus.exitApp();
    }
}
