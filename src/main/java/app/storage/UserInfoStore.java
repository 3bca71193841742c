/*
 * Keeps the current user's detail info as one JSON string under detailMyInfoSpUtil in the USER
 * store, parsed with Gson on read.
 */
package app.storage;

import android.content.Context;

import com.google.gson.Gson;

import entity.UserDetailInfo;

import store.MyInfo;

import ui.global.AppStatus;

public class UserInfoStore extends PreferenceStore {

    public static UserDetailInfo getUserInfo() {
        String info = getString(AppStatus.application, "USER", "detailMyInfoSpUtil", null);
        // Strings under 10 characters count as absent, the same threshold saveUserInfo rejects, so
        // an empty UserDetailInfo is returned instead of parsing.
        if (info == null || info.length() < 10) return new UserDetailInfo();
        return new Gson().fromJson(info,MyInfo.class);
    }

    public static void clearUserInfo(Context context){
        clearPreferences(context, "USER");
    }

    public static boolean saveUserInfo(String info){
        if (info == null || info.length() < 10) {
            return false;
        }

        putString(AppStatus.application, "USER", "detailMyInfoSpUtil", info);

        return true;
    }
}
