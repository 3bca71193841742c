/*
 * Receives the reply to a follow request made from a row's tv_follow view. Success goes back
 * through AttentionListClickHandler.onFollowResult, which asks the activity to update the row at
 * the stored position. Failures and errors only show a message.
 */
package ui.activity;

import entity.AttentionListBean;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

public final class AttentionFollowUpCallback implements ApiClient.ApiCallback {
    private final AttentionListClickHandler parent;
    private final int position;
    private final AttentionListBean.AttentionBean attention;

    public AttentionFollowUpCallback(AttentionListClickHandler parent, int position, AttentionListBean.AttentionBean attention) {
        this.parent = parent;
        this.position = position;
        this.attention = attention;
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
        // Ends in the same toggleAttention call as AttentionFollowCallback, only routed through
        // the handler.
        parent.onFollowResult(position, attention, jsonObject);
    }
}
