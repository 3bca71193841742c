/*
 * Positive-button handler of the unfollow confirmation dialog. It closes the dialog, sends the
 * delete-follow request for userId, and lets the activity update the list when the reply succeeds.
 */
package ui.activity;

import android.content.DialogInterface;

import app.common.ServerUrls;
import app.http.ApiClient;

import org.json.JSONObject;

class AttentionUnfollowDialogListener implements DialogInterface.OnClickListener {
    final AttentionListActivity activity;
    final int userId;
    final int type;

    AttentionUnfollowDialogListener(AttentionListActivity activity, int type, int userId) {
        this.activity = activity;
        this.userId = userId;
        this.type = type;
    }

    public void onUnfollowResult(int position, int attentionType, JSONObject jsonObject) {
        // Passes true where both follow callbacks pass false.
        activity.toggleAttention(position, attentionType, true, jsonObject);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the request, so it closes whether or not the request
        // succeeds.
        dialog.dismiss();
        ApiClient.requestWithListener(ServerUrls.deleteFollowUrl(userId),
                new AttentionUnfollowCallback(this, type, userId));
    }
}
