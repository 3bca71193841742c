/*
 * Confirm button of the unfollow dialog: it closes the dialog and sends the delete-follow request
 * for the stored user id, passing on the row position. onDeleteResponse hands a reply to
 * AttentionListView with followed set to false, so a successful delete marks the row as not
 * followed.
 */
package ui.view;

import android.content.DialogInterface;

import app.common.ServerUrls;
import app.http.ApiClient;

import org.json.JSONObject;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final AttentionListView owner;
    final int attentionId;
    final int position;

    DeleteClickListener(AttentionListView view, int userId, int position) {
        owner = view;
        attentionId = userId;
        this.position = position;
    }

    public void onDeleteResponse(int pos, JSONObject response) {
        owner.handleDeleteResponse(pos, false, response);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        final String reqUrl = ServerUrls.deleteFollowUrl(attentionId);
        ApiClient.requestWithListener(reqUrl, new DeleteFollowCallback(this, position));
    }
}
