/*
 * Success callback for saving a new teen password: when the server answers with code 1, it records
 * the password locally and then asks the server to switch teen mode on.
 */
package ui.activity.teenager;

import org.json.JSONObject;

import app.util.Md5Util;
import io.reactivex.rxjava3.functions.Consumer;

final class PwsSetSuccessConsumer<T> implements Consumer<JSONObject> {
    final TeenPswActivity activity;
    final String password;

    PwsSetSuccessConsumer(TeenPswActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public final void accept(JSONObject it) {
        // Any other code is ignored silently, with no toast, and the screen stays on the confirm
        // step.
        if(it.optInt("code") == 1) {
            // The MD5 of the typed password is stored; PwsVerifyConsumer later compares this
            // stored value with the "Pwd" field the server returns.
            TeenModeHelper.Companion.setStoredPassword(Md5Util.md5(this.password));
            TeenPswActivity.changeModeOf(this.activity, 1);
        }

    }
}
