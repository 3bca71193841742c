/*
 * Handles the reply for the user's one-on-one profile on the edit-data screen: failures are
 * toasted, errors logged, and a success is parsed with Gson to fill the weight, height and
 * body-style labels.
 */
package ui.activity;

import com.google.gson.Gson;

import entity.UserVideoDetailResponse;

import app.common.Logger;
import app.http.ApiClient;
import app.http.MessageToaster;

import org.json.JSONObject;

class UserInfoLoadCallback implements ApiClient.ApiCallback {
	final EditDataActivity activity;

	UserInfoLoadCallback(EditDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String code, String msg) {
		MessageToaster.showToast(this, code, msg);
	}

	@Override
	public void onError(Throwable t) {
		Logger.error(activity.tag, "获取1v1信息失败");
	}

	@Override
	public void onSuccess(JSONObject responseObject) {
		// The JSON object is turned back into a string so Gson can map it onto
		// UserVideoDetailResponse.
		UserVideoDetailResponse response = new Gson().fromJson(responseObject.toString(),
				UserVideoDetailResponse.class);
		String cfgBodyStyle = response.getData().BodyStyle;
		String cfgHeight = response.getData().Height;
		String cfgWeight = response.getData().Weight;
		String cfgCity = response.getData().City;

		// Only the labels change; weightValue and heightValue keep their earlier values until a
		// picker sets them.
		activity.weightText.setText(cfgWeight + "kg");
		activity.heightText.setText(cfgHeight + "cm");
		activity.measureText.setText(cfgBodyStyle);
	}
}
