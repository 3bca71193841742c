/*
 * Shows a message as a short toast through the application context held by AppStatus; a null msg
 * shows nothing, and neither code nor apiCallback affects the toast.
 */
package app.http;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import ui.global.AppStatus;

public final class MessageToaster {

    public static void showToast(ApiClient.ApiCallback apiCallback, String code, String msg) {
        Intrinsics.checkNotNullParameter(code, "code");

        if(msg==null) return;
        Toast.makeText(AppStatus.application,msg,Toast.LENGTH_SHORT).show();
    }

    public static void handleError(ApiClient.ApiCallback apiCallback, Throwable throwable) {
    }

}
