/*
 * Flips the stored liveAlert preference whenever the switch changes, and sets liveMsgSoundSwitch
 * to the new value.
 */
package ui.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Reads the stored value, which defaults to true if the key is absent. The checked
        // argument is not used.
        activity.liveAlertEnabled = activity.prefs.getBoolean("liveAlert", true);
        SharedPreferences.Editor editor = activity.prefs.edit();

        // For example, a stored true writes false and unchecks the switch, and a stored false
        // writes true and checks it.
        if (activity.liveAlertEnabled) {
            editor.putBoolean("liveAlert", false);
            activity.liveMsgSoundSwitch.setChecked(false);
        } else {
            editor.putBoolean("liveAlert", true);
            activity.liveMsgSoundSwitch.setChecked(true);
        }

        // apply updates the in-memory value at once and writes it to disk in the background.
        editor.apply();
    }
}
