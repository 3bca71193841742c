package ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.huankuai.live.R;

import org.json.JSONObject;

import app.common.ServerUrls;
import app.http.ApiClient;
import service.AutoUpdateApkService;
import ui.global.AppConfig;

/**
 * Asks the update endpoint for the newest build of this channel. The reply is taken as
 * {code:1, data:{version, url, msg}}: a version above the installed versionCode offers the
 * download, which AutoUpdateApkService fetches and installs. With manual set, "up to date" and
 * failures are shown as toasts too.
 */
public class UpdateChecker {
    private final Activity activity;
    private final boolean manual;

    public UpdateChecker(Activity activity, boolean manual) {
        this.activity = activity;
        this.manual = manual;
    }

    public void checkUpdate() {
        ApiClient.requestWithListener(ServerUrls.autoUpdateUrl(AppConfig.channelId), new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                String url = data == null ? "" : data.optString("url");
                if (data != null && data.optInt("version") > AppConfig.versionCode && !TextUtils.isEmpty(url)) {
                    offerUpdate(url, data.optString("msg"));
                } else if (manual) {
                    ToastUtils.show("已是最新版本");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (manual) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (manual) {
                    ToastUtils.show(R.string.net_connection_failure);
                }
            }
        });
    }

    private void offerUpdate(String url, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (dialog, which) -> activity.startService(
                        new Intent(activity, AutoUpdateApkService.class).putExtra("url", url)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
