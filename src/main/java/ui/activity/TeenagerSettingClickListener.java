/*
 * Opens the teenager-mode password screen from settings.
 */
package ui.activity;

import android.content.Intent;
import android.view.View;

import app.common.EmptyUtil;

import ui.activity.teenager.TeenModeHelper;
import ui.activity.teenager.TeenPswActivity;

class TeenagerSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    TeenagerSettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TeenPswActivity.class);
        // The type extra is 0 when EmptyUtil finds no stored password and 3 when one exists, for
        // TeenPswActivity to read.
        intent.putExtra("type", EmptyUtil.isEmpty(TeenModeHelper.Companion.getStoredPassword()) ? 0 : 3);
        activity.startActivity(intent);
    }
}
