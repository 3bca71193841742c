/*
 * Carries the reply of an unfollow request back to the listener that sent it. Success hands back
 * the row position and the reply, while failures and errors go to MessageToaster with this
 * callback as their source.
 */
package ui.view;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

/**
 * Result of the unfollow request sent by DeleteClickListener for the row at position.
 */
class DeleteFollowCallback implements ApiClient.ApiCallback {
    final DeleteClickListener owner;
    /**
     * Row index captured when the request was sent, passed back unchanged.
     */
    final int position;

    DeleteFollowCallback(DeleteClickListener listener, int position) {
        owner = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject result) {
        owner.onDeleteResponse(position, result);
    }

    @Override
    public void onFailure(String code, String msg) {
        MessageToaster.showToast(this, code, msg);
    }

    @Override
    public void onError(Throwable throwable) {
        MessageToaster.handleError(this, throwable);
    }
}
