package ui.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ui.global.AppStatus;

/**
 * Short toasts on the application context. Calls from a background thread are posted to the main
 * thread. A null text shows nothing.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        if (text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppStatus.application, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(AppStatus.application, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        show(AppStatus.application.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }
}
