/*
 * Routes clicks inside a UserInfoDialog by view id, forwarding the dialog's userId (plus nickname
 * or concern state where needed) to its listener2. Each callback is skipped when listener2 is
 * null. The forbidden button is gated on the dialog's baseLevel instead.
 */
package ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.huankuai.live.R;

class DialogClickListener implements View.OnClickListener {
    final UserInfoDialog dialog;

    DialogClickListener(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_at:
                if (dialog.listener2 != null) {
                    dialog.listener2.onAtClick(dialog.userId);
                }
                dialog.dismiss();
                break;

            case R.id.btn_gift:
                if (dialog.listener2 != null) {
                    dialog.listener2.onGiftClick(dialog.userId, dialog.nickName);
                }
                dialog.dismiss();
                break;

            // Unlike the other buttons, concern leaves the dialog open, so the user can toggle it
            // repeatedly.
            case R.id.btn_concern:
                if (dialog.listener2 != null) {
                    dialog.listener2.onConcernClick(dialog.userId, dialog.concerned);
                }
                break;

            // Head and report dismiss before notifying the listener, while at and gift notify
            // first and then dismiss.
            case R.id.sdv_head_pic:
                dialog.dismiss();
                if (dialog.listener2 != null) {
                    dialog.listener2.onHeadClick(dialog.userId);
                }
                break;

            case R.id.tv_on_report:
                dialog.dismiss();
                if (dialog.listener2 != null) {
                    dialog.listener2.onReportClick(dialog.userId);
                }
                break;

            case R.id.btn_forbidden:
                // Levels below 300 only get a toast, e.g. 299 is refused and 300 reaches
                // bindBackKey.
                if (dialog.baseLevel < 300) {
                    Toast.makeText(dialog.activity, "您不是管理员，无法使用权限", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.bindBackKey();
                }
                break;

        }
    }
}
