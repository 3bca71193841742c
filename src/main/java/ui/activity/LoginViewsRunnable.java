/*
 * Sets every non-null view in the activity's loginViews to enabled or disabled; enabling also
 * hides a visible progress bar. It touches views, so it must run on the UI thread.
 */
package ui.activity;

import android.view.View;

class LoginViewsRunnable implements Runnable {

    final LoginActivity activity;
    final boolean enabled;

    LoginViewsRunnable(LoginActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }


    @Override
    public void run() {

        if (enabled) {
            if (activity.progressBar.getVisibility() == View.VISIBLE) {
                activity.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        for (View view : activity.loginViews) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }

    }
}
