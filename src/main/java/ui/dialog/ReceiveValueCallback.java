/*
 * Receives a string result from a WebView call for GiftDialog and wraps it, together with this
 * callback, in a ReceiveValueLogger.
 */
package ui.dialog;

import android.webkit.ValueCallback;

final class ReceiveValueCallback<T> implements ValueCallback<String> {
    final GiftDialog host;

    ReceiveValueCallback(GiftDialog host) {
        this.host = host;
    }

    @Override
    public final void onReceiveValue(String value) {
        new ReceiveValueLogger(this, value);
    }
}
