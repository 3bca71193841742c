/*
 * When run, shows a short 登录失败 toast on the LoginActivity it was given.
 */
package ui.activity;

import android.widget.Toast;

class LoginFailedRunnable implements Runnable {

    final LoginActivity activity;

    LoginFailedRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "登录失败", Toast.LENGTH_SHORT).show();
    }
}
