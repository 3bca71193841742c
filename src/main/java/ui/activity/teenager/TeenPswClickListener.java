/*
 * Handles the next button of TeenPswActivity according to its current mode. Mode 0 keeps the first
 * entry and moves to confirm, and mode 1 compares the two entries and saves. Modes 2 and 3 verify
 * the password with the server before asking to close or open teen mode. The activity's private
 * state is reached through its static ...Of accessors.
 */
package ui.activity.teenager;

import android.view.View;
import android.view.View.OnClickListener;

import com.huankuai.live.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ui.util.ToastUtils;
import ui.view.SeparatedEditText;

final class TeenPswClickListener implements OnClickListener {
    final TeenPswActivity activity;

    TeenPswClickListener(TeenPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch(TeenPswActivity.getModeOf(this.activity)) {
        case 0:
            // Example: typing a password in mode 0 stores it as lastPws, empties the boxes and
            // relabels the screen for mode 1; no request is sent yet.
            TeenPswActivity host = this.activity;
            SeparatedEditText row = (SeparatedEditText)host.findCachedView(R.id.etPwd);
            Intrinsics.checkNotNullExpressionValue(row, "etPwd");
            // String.valueOf turns a null text into the string "null" rather than failing.
            TeenPswActivity.setLastPwsOf(host, String.valueOf(row.getText()));
            ((SeparatedEditText)this.activity.findCachedView(R.id.etPwd)).clear();
            TeenPswActivity.setModeOf(this.activity, 1);
            TeenPswActivity.refreshUiOf(this.activity);
            break;
        case 1:
            SeparatedEditText row1 = (SeparatedEditText)this.activity.findCachedView(R.id.etPwd);
            Intrinsics.checkNotNullExpressionValue(row1, "etPwd");
            String pwd = String.valueOf(row1.getText());
            // A mismatch clears the boxes but keeps mode 1 and the first entry, so the user
            // retypes only the confirmation.
            if(!Intrinsics.areEqual(pwd, TeenPswActivity.getLastPwsOf(this.activity))) {
                ((SeparatedEditText)this.activity.findCachedView(R.id.etPwd)).clear();
                ToastUtils.showToast("两次密码不一样");
            } else {
                // The typed confirmation, equal to lastPws, is what savePassword hashes and sends.
                TeenPswActivity.savePasswordOf(this.activity, pwd);
            }
            break;
        case 3:
            TeenPswActivity openTarget = this.activity;
            SeparatedEditText openInput = (SeparatedEditText)openTarget.findCachedView(R.id.etPwd);
            Intrinsics.checkNotNullExpressionValue(openInput, "etPwd");
            String openPwd = String.valueOf(openInput.getText());
            // Mode 3: a verified password leads to changeMode(1), which turns teen mode on.
            TeenPswActivity.verifyPasswordOf(openTarget, openPwd, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    TeenPswActivity.changeModeOf(TeenPswClickListener.this.activity, 1);
                    return Unit.INSTANCE;
                }
            });
            break;
        case 2:
            TeenPswActivity closeTarget = this.activity;
            row1 = (SeparatedEditText)closeTarget.findCachedView(R.id.etPwd);
            Intrinsics.checkNotNullExpressionValue(row1, "etPwd");
            String closePwd = String.valueOf(row1.getText());
            // Mode 2: a verified password leads to changeMode(0), which turns teen mode off. Modes
            // outside 0 to 3 do nothing on click.
            TeenPswActivity.verifyPasswordOf(closeTarget, closePwd, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    TeenPswActivity.changeModeOf(TeenPswClickListener.this.activity, 0);
                    return Unit.INSTANCE;
                }
            });
        }

    }
}
