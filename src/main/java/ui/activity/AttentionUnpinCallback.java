/*
 * Handles the list reload that follows a pin or unpin. Success reparses the list, failures show a
 * message and end the load as failed, and network errors show the error state.
 */
package ui.activity;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

class AttentionUnpinCallback implements ApiClient.ApiCallback {
    final AttentionListClickHandler parent;

    AttentionUnpinCallback(AttentionListClickHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        MessageToaster.showToast(this, errorCode, errorMessage);
        // page was set to 1 before this request, so this branch shows the empty view.
        parent.activity.onLoadFailed();
    }

    @Override
    public void onError(Throwable e) {
        parent.activity.showNetError();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        parent.activity.parseAttentionList(jsonObject);
    }
}
