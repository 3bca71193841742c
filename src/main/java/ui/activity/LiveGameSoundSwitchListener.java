/*
 * Toggles the "liveGameSound" preference on each tap: the stored value, true when absent, is read,
 * inverted, written back, and the switch is set to match.
 */
package ui.activity;

import android.content.SharedPreferences;
import android.view.View;

class LiveGameSoundSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    LiveGameSoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The state comes from preferences, not the switch, so a switch out of step with storage
        // is corrected on the next tap.
        activity.liveGameSoundEnabled = activity.prefs.getBoolean("liveGameSound", true);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (activity.liveGameSoundEnabled) {
            editor.putBoolean("liveGameSound", false);
            activity.gameSoundSwitch.setChecked(false);
        } else {
            editor.putBoolean("liveGameSound", true);
            activity.gameSoundSwitch.setChecked(true);
        }

        editor.apply();
    }
}
