/*
 * Keeps beauty settings in shared static fields: each effect has an integer slider position (_p)
 * and a scaled float. initBeautyParams loads a comma-separated preference string into both.
 * saveBeautyParams writes the positions and filter name back in the same order, so the two methods
 * must change together. The getters recompute from the positions on each call, while the float
 * fields change only in initBeautyParams.
 */
package ui.beauty;

import android.util.Log;

import store.DataPreUtils;

public class BeautyUtils {
    public static float mFaceBeautyBlurLevel;
    public static int mFaceBeautyBlurLevel_p = 100;
    public static float mFaceBeautyColorLevel;
    public static int mFaceBeautyColorLevel_p = 0;
    public static float mFaceBeautyDrynessLevel;
    public static int mFaceBeautyDrynessLevel_p = 55;

    public static float mFaceBeautyRedLevel;
    public static int mFaceBeautyRedLevel_p = 0;
    public static float mFaceBeautyEnlargeEye;
    public static int mFaceBeautyEnlargeEye_p = 50;
    public static float mFaceBeautyCheekThin;

    public static int mFaceBeautyCheekThin_p = 100;
    public static String mFaceFilterName = "origin";

    public static float getmFaceBeautyBlurLevel() {
        return toProgressToFloat(mFaceBeautyBlurLevel_p,6);
    }

    public static float getmFaceBeautyCheekThin() {
        return toProgressToFloat(mFaceBeautyCheekThin_p,1);
    }

    public static float getmFaceBeautyColorLevel() {
        return toProgressToFloat(mFaceBeautyColorLevel_p,1);
    }

    public static float getmFaceBeautyDrynessLevel() {
        return 1-toProgressToFloat(mFaceBeautyDrynessLevel_p,1);
    }

    public static float getmFaceBeautyEnlargeEye() {
        return toProgressToFloat(mFaceBeautyEnlargeEye_p,1);
    }

    public static float getmFaceBeautyRedLevel() {
        return toProgressToFloat(mFaceBeautyRedLevel_p,1);
    }

    /**
     * The order is blur, color, dryness, red, eye, cheek, filter name, and initBeautyParams reads
     * indexes 0 to 6.
     */
    public static final String defaultBeauty = "100,0,55,0,50,100,origin";

    /**
     * Scales a 0 to 100 position to 0..level, e.g. 50 with level 6 gives 3.0.
     */
    public static float toProgressToFloat(int prob,float level){
        return prob*level/100f;
    }
    /**
     * Integer division truncates, e.g. 55 with level 1 gives 0.
     */
    public static int toProgressToInt(int prob,int level){
        return prob*level/100;
    }

    /**
     * 初始化美颜配置
     */
    public static void initBeautyParams() {
        try {
            // A string with fewer than seven parts or a non-numeric part throws. The empty catch
            // keeps the fields assigned so far, and the rest keep their old values.
            String beautyParams = DataPreUtils.getPrefStringValue("beautyParam", defaultBeauty);
            String[] split = beautyParams.split(",");
            mFaceBeautyBlurLevel_p = Integer.valueOf(split[0]);
            mFaceBeautyColorLevel_p = Integer.valueOf(split[1]);
            mFaceBeautyDrynessLevel_p = Integer.valueOf(split[2]);

            mFaceBeautyRedLevel_p = Integer.valueOf(split[3]);
            mFaceBeautyEnlargeEye_p = Integer.valueOf(split[4]);
            mFaceBeautyCheekThin_p = Integer.valueOf(split[5]);
            mFaceFilterName = split[6];

            // Blur scales to 0..6, so 100 gives 6.0. Dryness is inverted, so 55 gives 0.45, and
            // the rest map to 0..1.
            mFaceBeautyBlurLevel = mFaceBeautyBlurLevel_p * 6 / 100f;
            mFaceBeautyColorLevel = mFaceBeautyColorLevel_p * 1 / 100f;
            mFaceBeautyDrynessLevel = 1-mFaceBeautyDrynessLevel_p * 1 / 100f;

            mFaceBeautyRedLevel = mFaceBeautyRedLevel_p * 1 / 100f;
            mFaceBeautyEnlargeEye = mFaceBeautyEnlargeEye_p * 1 / 100f;
            mFaceBeautyCheekThin = mFaceBeautyCheekThin_p * 1 / 100f;
        } catch (Exception e) {

        }
    }

    public static void saveBeautyParams() {
        StringBuilder builder = new StringBuilder();
        builder.append(mFaceBeautyBlurLevel_p).append(",")
                .append(mFaceBeautyColorLevel_p).append(",")
                .append(mFaceBeautyDrynessLevel_p).append(",")
                .append(mFaceBeautyRedLevel_p).append(",")
                .append(mFaceBeautyEnlargeEye_p).append(",")
                .append(mFaceBeautyCheekThin_p).append(",")
                .append(mFaceFilterName);
        Log.e("===",builder.toString());
        DataPreUtils.commitStringPref("beautyParam", builder.toString());
    }
}
