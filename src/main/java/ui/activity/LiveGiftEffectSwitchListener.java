/*
 * Toggles the "liveGiftEffect" preference on each tap: the stored value, true when absent, is
 * read, inverted and written back, and the switch is set to match.
 */
package ui.activity;

import android.content.SharedPreferences;
import android.view.View;

class LiveGiftEffectSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    LiveGiftEffectSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // liveGiftEffectEnabled keeps the value read before the toggle, not the new one.
        activity.liveGiftEffectEnabled = activity.prefs.getBoolean("liveGiftEffect", true);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (activity.liveGiftEffectEnabled) {
            editor.putBoolean("liveGiftEffect", false);
            activity.giftEffectSwitch.setChecked(false);
        } else {
            editor.putBoolean("liveGiftEffect", true);
            activity.giftEffectSwitch.setChecked(true);
        }

        editor.apply();
    }
}
