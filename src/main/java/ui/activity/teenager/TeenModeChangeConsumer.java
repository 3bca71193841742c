/*
 * Applies a successful mode-change response. For code 1 it records the new state in
 * TeenModeHelper, shows an open or close toast and sends the user to the matching screen through
 * navigateToOf; other codes do nothing.
 */
package ui.activity.teenager;

import com.huankuai.live.R;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

import store.UserPreUtils;

import ui.util.ToastUtils;

final class TeenModeChangeConsumer<T> implements Consumer<JSONObject> {
    final TeenPswActivity activity;
    final int mode;

    TeenModeChangeConsumer(TeenPswActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void accept(JSONObject it) {
        if(it.optInt("code") == 1) {
            // Marks teen info as known, so a later loadTeenInfo runs its callback right away
            // before it fetches again.
            TeenModeHelper.Companion.getModeFlag().set(true);
            int newMode = this.mode;
            String message;
            TeenPswActivity target;
            // Only 0 means off; any other value, such as 1, turns teen mode on.
            if(newMode == 0) {
                TeenModeHelper.Companion.setModeEnabled(false);
                target = this.activity;
                message = target.getString(R.string.teen_close);
            } else {
                TeenModeHelper.Companion.setModeEnabled(true);
                // Turning the mode on resets the saved usage time to zero, so a new
                // TeenUseTimerTask starts counting from there.
                UserPreUtils.saveTeenUseTime(0L);
                target = this.activity;
                message = target.getString(R.string.teen_open);
            }

            ToastUtils.showToast(message);
            // Mode 1 opens TeenMainActivity and every other mode opens HomeActivity; either way
            // the current task is cleared.
            TeenPswActivity.navigateToOf(this.activity, this.mode);
        }

    }
}
