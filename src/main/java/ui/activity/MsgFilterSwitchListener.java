package ui.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class MsgFilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	MsgFilterSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The new state comes from the stored "msgFilterNew" flag, which defaults to true as in
		// loadPreferences, not from isChecked. The stored flag is inverted, and the switch is set
		// to match.
		activity.msgFilterEnabled = activity.prefs.getBoolean("msgFilterNew", true);
		SharedPreferences.Editor editor = activity.prefs.edit();
		if (activity.msgFilterEnabled) {
			editor.putBoolean("msgFilterNew", false);
			activity.msgFilterSwitch.setChecked(false);
		} else {
			editor.putBoolean("msgFilterNew", true);
			activity.msgFilterSwitch.setChecked(true);
		}

		editor.apply();
	}
}
