package ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huankuai.live.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.AppUtils;
import entity.UserDetailInfo;

/**
 * Level icons, number parsing and the alert/progress dialogs shared by the room and pay screens.
 */
public class UiUtils {

    /** Decimal text to int; null or non-numeric text gives 0. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getLevelIcon(int level) {
        return AppUtils.getLevelIcon(null, level);
    }

    /**
     * City-owner icon for a user: 0 the male owner (cityman), 1 the female one (citywoman), -1
     * none. Owners are marked by rankType 5 with rankLevel 9999, as the room socket sets them.
     */
    public static int getRankIcon(UserDetailInfo info) {
        if (info == null || info.rankType != 5 || info.rankLevel != 9999) {
            return -1;
        }
        return info.getUserSex() == 1 ? 0 : 1;
    }

    /** Path of a PNG of the level icon in the cache folder, for the Cocos effects. */
    public static String cacheLevelImage(Context context, int level) {
        return cacheImage(context, "level_" + level, AppUtils.getLevelIcon(context, level));
    }

    /**
     * Like cacheLevelImage for another icon family: type 1 is the guard badge guard_level<level>,
     * any other type the level icon. "" when there is no such icon.
     */
    public static String cacheLevelImageWithType(Context context, int level, int type) {
        if (type != 1) {
            return cacheLevelImage(context, level);
        }
        int resId = context.getResources().getIdentifier("guard_level" + level, "drawable", context.getPackageName());
        return resId == 0 ? "" : cacheImage(context, "guard_level" + level, resId);
    }

    private static String cacheImage(Context context, String name, int resId) {
        File file = new File(context.getCacheDir(), name + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    /** The gift count as html, e.g. "x5" in bold. */
    public static String buildLevelHtml(String num) {
        return "<b>x" + num + "</b>";
    }

    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A message box with one OK button that only closes it. */
    public static void showAlert(Context context, String title, String message, int iconRes) {
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static ProgressDialog showProgress(Activity activity, String title, String message,
                                              boolean indeterminate, boolean cancelable) {
        return ProgressDialog.show(activity, title, message, indeterminate, cancelable);
    }
}
