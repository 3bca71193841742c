/*
 * Error callback for the verification request: a request or parse failure shows teen_pws_fail,
 * while a wrong password shows teen_verify_fail in PwsVerifyConsumer. The input is not cleared
 * here.
 */
package ui.activity.teenager;

import com.huankuai.live.R;

import io.reactivex.rxjava3.functions.Consumer;

import ui.util.ToastUtils;

final class PwsVerifyErrorConsumer<T> implements Consumer<Throwable> {
    final TeenPswActivity activity;

    PwsVerifyErrorConsumer(TeenPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable it) {
        ToastUtils.showToast(this.activity.getString(R.string.teen_pws_fail));
    }
}
