/*
 * Click handler on the settings screen that logs the user out through LoginHelper.logout, passing
 * the settings activity.
 */
package ui.activity;

import android.view.View;

import app.gift2.LoginHelper;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginHelper.logout(activity);
    }
}
