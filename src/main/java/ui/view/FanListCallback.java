/*
 * Receives the fan list reply that AttentionListView.loadData requests. A success goes to
 * handleListResponse, a thrown error to onRequestFailed, and a server failure is shown as a toast
 * by MessageToaster.
 */
package ui.view;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

class FanListCallback implements ApiClient.ApiCallback {
    final AttentionListView owner;

    FanListCallback(AttentionListView view) {
        owner = view;
    }

    @Override
    public void onFailure(String error, String message) {
        MessageToaster.showToast(this, error, message);
    }

    @Override
    public void onError(Throwable e) {
        owner.onRequestFailed();
    }

    @Override
    public void onSuccess(JSONObject object) {
        owner.handleListResponse(object);
    }
}
