/*
 * Each tap calls the settings screen's toggleShowRank with the fixed arguments 1 and 0.
 */
package ui.activity;

import android.view.View;

class SettingOptionClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingOptionClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleShowRank(1, 0);
	}
}
