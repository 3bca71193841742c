/*
 * Checks the server's answer to a password verification. The password counts as correct only when
 * the response has code 1, the "data" array has a non-null first element, and that element's "Pwd"
 * equals the stored password; then the onVerified callback runs. Every other outcome clears the
 * input boxes and shows the teen_verify_fail toast.
 */
package ui.activity.teenager;

import com.huankuai.live.R;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.util.ToastUtils;
import ui.view.SeparatedEditText;

final class PwsVerifyConsumer<T> implements Consumer<JSONObject> {
    final TeenPswActivity activity;
    final Function0 onVerified;

    PwsVerifyConsumer(TeenPswActivity activity, Function0 onVerified) {
        this.activity = activity;
        this.onVerified = onVerified;
    }

    @Override
    public final void accept(JSONObject it) {
        if(it.optInt("code") == 1) {
            JSONArray data = it.optJSONArray("data");
            if(data != null) {
                JSONObject json = data.optJSONObject(0);
                if(json != null) {
                    try {
                        // Intrinsics.areEqual treats two nulls as equal. A throwable from the
                        // callback is caught as well, so the code falls through to the failure
                        // steps even after the callback has run.
                        if(Intrinsics.areEqual(TeenModeHelper.Companion.getStoredPassword(), json.optString("Pwd"))) {
                            // The return skips the clear-and-toast steps below; every case that
                            // does not reach it ends there.
                            this.onVerified.invoke();
                            return;
                        }
                    } catch (Throwable e) {
                        // any failure is reported as a failed verification below
                    }
                }
            }
        }

        ((SeparatedEditText)this.activity.findCachedView(R.id.etPwd)).clear();
        ToastUtils.showToast(this.activity.getString(R.string.teen_verify_fail));
    }
}
