package ui.view;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

class JsonCallback implements ApiClient.ApiCallback {
    final int index;
    final AttentionChildClickListener owner;

    /**
     * index is the list position captured when the request was made. On success it is passed with
     * true to handleDeleteResponse, and failures only show messages.
     */
    JsonCallback(AttentionChildClickListener childClickListener, int i) {
        this.owner = childClickListener;
        this.index = i;
    }

    @Override
    public void onFailure(String errorCode, String message) {
        MessageToaster.showToast(this, errorCode, message);
    }

    @Override
    public void onError(Throwable e) {
        MessageToaster.handleError(this, e);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        this.owner.owner.handleDeleteResponse(this.index, true, jsonObject);
    }
}
