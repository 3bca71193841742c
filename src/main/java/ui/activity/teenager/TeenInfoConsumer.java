/*
 * Handles the teen-info response. On code 1 it marks the info as loaded, copies the enabled flag
 * and the password from the first "data" element into TeenModeHelper, and then runs the optional
 * callback.
 */
package ui.activity.teenager;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.common.Logger;

final class TeenInfoConsumer<T> implements Consumer<JSONObject> {
    final Function0 onLoaded;

    TeenInfoConsumer(Function0 onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public final void accept(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Logger.debug("teen","gggg1"+jsonObject);
        // Any other code leaves all shared state untouched and skips the callback.
        if(jsonObject.optInt("code") == 1) {
            // The flag is set before parsing, so it reads true even when the data turns out to be
            // missing.
            TeenModeHelper.Companion.getModeFlag().set(true);

            try {
                // If "data" or its first element is missing, the null dereference throws before
                // either field is written, and the throwable is caught. The previous values stay,
                // and the callback still runs.
                JSONObject it = jsonObject.optJSONArray("data").optJSONObject(0);
                // Any nonzero "IsYong", for example 1 or 2, enables teen mode; a missing key reads
                // as 0 and disables it.
                TeenModeHelper.Companion.setModeEnabled(it.optInt("IsYong") != 0);
                TeenModeHelper.Companion.setStoredPassword(it.optString("Pwd"));
            } catch (Throwable e) {
                // missing or malformed data is ignored
            }

            Function0 callback = this.onLoaded;
            if(callback != null) {
                callback.invoke();
            }
        }

        Logger.debug("teen","gggg");
    }
}
