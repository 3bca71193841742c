/*
 * An activity base that quits the app only on a second back press within two seconds. The first
 * press shows a toast and records the time; the second calls AppStatus.exitApp. Subclasses can
 * take the back key first through onInterceptBack.
 */
package ui.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.huankuai.live.R;

import ui.global.AppStatus;
import ui.util.ToastUtils;

/**
 * 点击二次退出App
 */

public class BackExitActivity extends BaseActivity {

    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so key auto-repeat cannot supply both
        // presses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onInterceptBack(keyCode)) {
                return true;
            }
            // For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
            // show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
                ToastUtils.show(getString(R.string.exit_again));
                lastBackTime = System.currentTimeMillis();
            } else {
                AppStatus.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onInterceptBack(int keyCode) {
        return false;
    }
}
