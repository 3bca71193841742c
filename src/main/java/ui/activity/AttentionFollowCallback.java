/*
 * Handles the reply to a follow request that AttentionListClickHandler sends for a row's
 * iv_attentionOrFans view. A successful reply goes to the activity so it can update the row at the
 * stored position. Failures and errors only show a message.
 */
package ui.activity;

import entity.AttentionListBean;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

class AttentionFollowCallback implements ApiClient.ApiCallback {
    final AttentionListClickHandler parent;
    final int position;
    final AttentionListBean.AttentionBean attention;

    AttentionFollowCallback(AttentionListClickHandler parent, int position, AttentionListBean.AttentionBean attention) {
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
    public void onSuccess(JSONObject jsonObject) {
        // Passes false as the flag, as the tv_follow path does. The unfollow path passes true.
        parent.activity.toggleAttention(position, attention.getUserid(), false, jsonObject);
    }
}
