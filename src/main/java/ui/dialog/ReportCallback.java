/*
 * Routes the report request's outcome: success passes the JSON to the dialog's listener, an error
 * passes null, and a failure only shows a toast with code and message.
 */
package ui.dialog;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

class ReportCallback implements ApiClient.ApiCallback{
    final ReportDialog dialog;
    ReportCallback(ReportDialog reportDialog){
        dialog = reportDialog;
    }

    @Override
    public void onFailure(String code, String message) {
        MessageToaster.showToast(this, code, message);
    }

    @Override
    public void onError(Throwable e) {
        dialog.listener.onResult(null);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Exceptions thrown by the listener are printed, not rethrown.
        try {
            dialog.listener.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
