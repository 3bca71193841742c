/*
 * Keeps a lazily created static MyInfo for the current user and refreshes it from the simple
 * user-detail endpoint. updateMyInfo replaces the instance with a new Gson-built object instead of
 * updating fields, saves the raw JSON through UserInfoStore, and reports the outcome through
 * MyInfoUpdate.
 */
package store;

import com.google.gson.Gson;

import entity.UserDetailInfo;

import app.common.ServerUrls;
import app.http.ApiClient;
import app.storage.UserInfoStore;

import org.json.JSONObject;

public class MyInfo extends UserDetailInfo {
    /**
     * Public and reassigned by updateMyInfo, so a caller still holding an earlier result of get()
     * keeps the old object.
     */
    public static MyInfo instance = null;

    private MyInfo() {

    }

    public static MyInfo get() {
        if (instance == null) {
            instance = new MyInfo();
        }
        return instance;
    }

    public void updateMyInfo(MyInfoUpdate update) {
        String url = ServerUrls.userDetailSimpleUrl((long) UserPreUtils.getMyId());

        // Success requires a data object that contains userid. Anything else, or a request error,
        // calls onfail. The callback may be null, in which case neither outcome is reported.
        ApiClient.getJson(url).subscribe(response -> {
            JSONObject data = response.optJSONObject("data");
            if (data != null && data.has("userid")) {
                Gson gson = new Gson();
                String json = data.toString();
                instance = gson.fromJson(json, MyInfo.class);
                UserInfoStore.saveUserInfo(data.toString());
                if (update != null) {
                    update.success();
                }
            } else if (update != null) {
                update.onfail();
            }
        }, ex -> {
            if (update != null) {
                update.onfail();
            }
        });
    }

    public interface MyInfoUpdate {
        void success();

        void onfail();
    }
}
