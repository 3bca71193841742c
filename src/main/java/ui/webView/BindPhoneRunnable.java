/*
 * Runs on the UI thread after the page calls bindMsg, and checks the current user's real-name
 * record in order. A missing phone number opens the phone page, and a missing real-name ID opens
 * RealNameActivity. A realPeople value of "1" shows a confirm dialog, and a non-positive agreement
 * ID shows a toast. The first failing check wins; when all checks pass, nothing happens.
 */
package ui.webView;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.common.ServerUrls;

import com.huankuai.live.R;

import entity.UserDetailInfo;

import kotlin.jvm.internal.Intrinsics;

import store.MyInfo;

import ui.activity.RealNameActivity;
import ui.activity.WebActivity;
import ui.util.ToastUtils;

final class BindPhoneRunnable implements Runnable {
    final Activity hostActivity;
    final IncomeJsBridge activity;

    BindPhoneRunnable(Activity hostActivity, IncomeJsBridge incomeJsBridge) {
        this.hostActivity = hostActivity;
        this.activity = incomeJsBridge;
    }

    @Override
    public final void run() {
        UserDetailInfo.RealName1Bean realName1 = MyInfo.get().getRealName1();
        // A null real-name record skips every check silently.
        if (realName1 != null) {
            CharSequence phoneNum = realName1.phoneNum;
            // Null and empty strings both count as missing.
            if (phoneNum == null || phoneNum.length() == 0) {
                ToastUtils.showToast("取现需要绑定手机哦！");
                WebActivity.start(hostActivity, ServerUrls.userPhoneUrl(),"","TeenMode");
            } else {
                CharSequence realID = realName1.realID;
                if (realID == null || realID.length() == 0) {
                    ToastUtils.showToast("取现需要实名认证哦");
                    hostActivity.startActivity(new Intent(hostActivity, RealNameActivity.class));
                } else if (Intrinsics.areEqual("1", realName1.getRealPeople())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setMessage("取现需要人证合一哦");
                    builder.setPositiveButton("确定", new ConfirmClickListener(this));
                    builder.setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE);
                    builder.show();
                } else if (MyInfo.get().getAgreementID() <= 0) {
                    ToastUtils.showToast("取现需要签约哦！");
                }
            }
        }
    }
}
