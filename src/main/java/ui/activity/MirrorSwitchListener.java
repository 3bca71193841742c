/*
 * Toggles the "mirrorSwitch" preference on each tap by reading, inverting and writing back the
 * stored value and setting the switch to match.
 */
package ui.activity;

import android.content.SharedPreferences;
import android.view.View;

class MirrorSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    MirrorSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The default here is false, so the first tap with nothing stored turns mirroring on.
        activity.mirrorEnabled = activity.prefs.getBoolean("mirrorSwitch", false);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (activity.mirrorEnabled) {
            editor.putBoolean("mirrorSwitch", false);
            activity.mirrorSwitch.setChecked(false);
        } else {
            editor.putBoolean("mirrorSwitch", true);
            activity.mirrorSwitch.setChecked(true);
        }

        editor.apply();
    }
}
