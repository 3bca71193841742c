/*
 * JavaScript bridge for the FreeCoinDialog web page. It reports how long it has been since the
 * room was entered.
 */
package room.view;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;
import store.RoomConfig;
import ui.webView.JsBridge;

class RealTimeJsInterface extends JsBridge {
    final FreeCoinDialog dialog;

    RealTimeJsInterface(final FreeCoinDialog dialog, final FragmentActivity host) {
        super(host);
        this.dialog = dialog;
    }

    @JavascriptInterface
    public int needRealTime() {
        // enterRoomTime is compared against currentTimeMillis, so it is in milliseconds. Integer
        // division truncates to whole seconds, e.g. 90500 ms gives 90.
        return (int) ((System.currentTimeMillis() - RoomConfig.enterRoomTime) / 1000);
    }
}
