/*
 * Chrome client for an AppWebView that mirrors page load progress into the host's progress bar and
 * answers file-chooser requests from the page. onShowFileChooser stores the page's callback,
 * builds an image chooser intent and hands it to openChooser with request code 1000. onFileChosen
 * later delivers the picked Uri, or an empty array, to that stored callback.
 */
package ui.webView;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.util.ViewUtils;

public class AppWebChromeClient extends WebChromeClient {

    private final AppWebView appWebView;

    public static final AppWebChromeClient.Companion Companion = new AppWebChromeClient.Companion((DefaultConstructorMarker)null);

    public AppWebChromeClient(@NotNull AppWebView appWeb) {
        super();
        Intrinsics.checkParameterIsNotNull(appWeb, "appWeb");
        this.appWebView = appWeb;
    }

    /**
     * Completes a pending chooser request. A resultCode of -1 (the platform's RESULT_OK value)
     * with data carrying a Uri sends that single Uri. Any other code, null data or a null Uri
     * sends an empty array, so the page's request is still answered. Nothing happens if no chooser
     * request has arrived yet.
     */
    public void onFileChosen(int resultCode, @Nullable Intent data) {

        Uri result = null;
        if (this.filePathCallback != null) {
            if (resultCode != -1) {
                result = null;
            } else {
                result = data == null ? null : data.getData();
            }
            Logger.debug("onActivityResult", String.valueOf(result));
            if (result != null) {
                this.filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                this.filePathCallback.onReceiveValue(new Uri[0]);
            }

        }
    }

    /**
     * Called from onShowFileChooser with the chooser intent and request code 1000. Here it only
     * checks that the intent is non-null.
     */
    public void openChooser(@NotNull Intent chooserIntent, int code) {
        Intrinsics.checkParameterIsNotNull(chooserIntent, "chooserIntent");
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        AppWebView appWeb = this.appWebView;
        // When the host has progress turned off, this method touches neither the bar nor the load
        // status view.
        if (appWeb.isShowProgress()) {
            ViewUtils.setVisible(appWeb.getProgress(), true);
            appWeb.getProgress().setProgress(newProgress);
            // Above 95 the page counts as loaded and both the bar and the load status view are
            // hidden. For example, 96 hides them, while 95 still shows the bar at 95.
            if (newProgress > 95) {
                appWeb.getProgress().setVisibility(View.GONE);
                appWeb.getLoadStatus().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.debug("openFileChooser", fileChooserParams + " ");
        // Replaces any earlier callback, so onFileChosen answers only the latest request.
        this.filePathCallback = filePathCallback;

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("image/*");
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        this.openChooser(intent, 1000);
        // Returning true tells the WebView the request is handled here, so it waits for the
        // callback instead of cancelling the chooser.
        return true;
    }




    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
