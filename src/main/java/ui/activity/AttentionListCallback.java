package ui.activity;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

/**
 * Routes the attention-list result to the activity. Failures show the server message and end the
 * load as failed, network errors show the error state, and success reparses the list.
 */
class AttentionListCallback implements ApiClient.ApiCallback {
    final AttentionListActivity activity;

    AttentionListCallback(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        MessageToaster.showToast(this, errorCode, errorMessage);
        activity.onLoadFailed();
    }

    @Override
    public void onError(Throwable e) {
        activity.showNetError();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.parseAttentionList(jsonObject);
    }
}
