/*
 * Starts TeenPswActivity with a "type" extra of 3 when a teen-mode password is stored and 0 when
 * none is. A null or empty stored password counts as none.
 */
package ui.webView;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ui.activity.teenager.TeenModeHelper;
import ui.activity.teenager.TeenPswActivity;

final class OpenTeenPswRunnable implements Runnable {
    final FragmentActivity activity;

    OpenTeenPswRunnable( FragmentActivity  activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FragmentActivity host = this.activity;
        Intent  intent = new Intent(host, TeenPswActivity.class);
        CharSequence storedPassword = TeenModeHelper.Companion.getStoredPassword();
        boolean isEmpty = storedPassword == null || storedPassword.length() == 0;

        intent.putExtra("type", !isEmpty ? 3 : 0);
        host.startActivity(intent);
    }
}
