/*
 * Error callback for the request that saves a new teen password: any throwable shows the
 * teen_pws_fail toast, and the activity's mode is not changed, so the user stays on the confirm
 * step.
 */
package ui.activity.teenager;

import com.huankuai.live.R;

import io.reactivex.rxjava3.functions.Consumer;

import ui.util.ToastUtils;

final class PwsSetErrorConsumer<T> implements Consumer<Throwable> {
    final TeenPswActivity activity;

    PwsSetErrorConsumer(TeenPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable it) {
        ToastUtils.showToast(this.activity.getString(R.string.teen_pws_fail));
    }
}
