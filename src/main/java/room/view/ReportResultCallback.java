/*
 * Turns the report dialog's JSON result into a toast on the owner's activity.
 */
package room.view;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import ui.dialog.ReportDialog;

class ReportResultCallback implements ReportDialog.OnReportListener {
    final RoomActionHandler owner;

    ReportResultCallback(RoomActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject json) {
        // A null result, or an exception while reading fields, falls through to the generic error
        // toast at the end.
        if (json != null) {
            // Without a "code" key, no toast is shown at all.
            if (!json.has("code")) {
                return;
            }
            try {
                String code = json.getString("code");
                Toast toast;
                // Code "1" shows the server's msg text and returns silently if msg is absent; any
                // other code shows a fixed failure message.
                if (TextUtils.equals(code, "1")) {
                    if (!json.has("msg")) {
                        return;
                    }
                    String msg = json.getString("msg");
                    toast = Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(owner.activity, "\u4e3e\u62a5\u5931\u8d25", Toast.LENGTH_SHORT);
                }
                toast.show();
                // Returning here keeps the fallback toast below from also being shown.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(owner.activity, "\u4e3e\u62a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }
}
