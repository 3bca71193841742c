/*
 * Callback for an API request that carries the list position and id it was created with. On
 * success it passes both, with the response JSON, to RoomActionHandler.onUnfollowSuccess. Failures
 * and exceptions go to MessageToaster together with this callback.
 */
package room.view;

import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

public final class JsonResponseCallback implements ApiClient.ApiCallback {
    private final RoomActionHandler handler;
    private final int position;
    private final int id;

    public JsonResponseCallback(RoomActionHandler handler, int position, int id) {
        this.handler = handler;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onFailure(String status, String message) {
        MessageToaster.showToast(this, status, message);
    }

    @Override
    public void onError(Throwable e) {
        MessageToaster.handleError(this, e);
    }

    @Override
    public final void onSuccess(JSONObject msg) {
        handler.onUnfollowSuccess(position, id, msg);
    }
}
