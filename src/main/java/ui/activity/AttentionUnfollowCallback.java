/*
 * Receives the reply to an unfollow request sent from the confirmation dialog. On success it hands
 * its two stored ints and the reply to AttentionUnfollowDialogListener.onUnfollowResult. Failures
 * and errors only show a message.
 */
package ui.activity;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

public final class AttentionUnfollowCallback implements ApiClient.ApiCallback {
    private final AttentionUnfollowDialogListener parent;
    private final int position;
    private final int type;

    public AttentionUnfollowCallback(AttentionUnfollowDialogListener parent, int position, int type) {
        this.parent = parent;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        MessageToaster.showToast(this, errorCode, errorMessage);
    }

    @Override
    public void onError(Throwable e) {
        MessageToaster.handleError(this, e);
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) {
        // Passes position and type in the order the constructor stored them.
        parent.onUnfollowResult(position, type, jsonObject);
    }
}
