/*
 * Loads saved beauty settings into a BeautyInfo and turns its integer percentages into 0-to-1
 * floats in public fields. It also builds the filter list adapter from a string array resource.
 * convertBeauty must run before those fields or filterAdapter are read. saveBeauty writes
 * beautyInfo as JSON under beautyParamNew, the key convertBeauty checks first, so after one save
 * later loads take the JSON path.
 */
package ui.beauty.convert;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.huankuai.live.R;

import java.util.Arrays;

import app.common.AppUtils;
import app.common.EmptyUtil;
import app.common.Logger;

import store.DataPreUtils;

import ui.beauty.BeautyInfo;
import ui.beauty.filterAdapter.BaseFilterAdapter;
import ui.beauty.filterAdapter.NewBeautyFilterAdapter;

public class DefaultBeautyConvertAdapter implements BaseBeautyConvertAdapter {

    private static final String TAG = "DefaultBeautyConvertAda";

    public float mFaceBeautyBlurLevel;

    public float mFaceBeautyColorLevel;

    public float mFaceBeautyRedLevel;

    public float mFaceBeautyDrynessLevel;

    public float mFaceBeautyEnlargeEye;

    public float mFaceBeautyCheekThin;

    protected BeautyInfo beautyInfo = new BeautyInfo();

    public BaseFilterAdapter filterAdapter;

    /**
     * Older comma-separated format, in order: blur, color, dryness, red, enlarge eye, cheek thin,
     * then filter name.
     */
    private final String defaultBeauty = "64,42,0,86,15,78,origin";

    protected Context mContext;

    public DefaultBeautyConvertAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void convertBeauty() {
        try {
            String saveBeauty = DataPreUtils.getPrefStringValue("beautyParamNew", "");
            if (!EmptyUtil.isEmpty(saveBeauty) && AppUtils.isValidJson(saveBeauty)) {
                beautyInfo = new Gson().fromJson(saveBeauty, BeautyInfo.class);
            } else {
                // With fewer than seven fields or a non-integer entry this throws, and the catch
                // below logs it; fields set before the failure keep their new values.
                String[] lastRecord = DataPreUtils.getPrefStringValue("beautyParam", defaultBeauty).split(",");
                beautyInfo.mFaceBeautyBlurLevel_p = Integer.valueOf(lastRecord[0]);
                beautyInfo.mFaceBeautyColorLevel_p = Integer.valueOf(lastRecord[1]);
                beautyInfo.mFaceBeautyDrynessLevel_p = Integer.valueOf(lastRecord[2]);
                beautyInfo.mFaceBeautyRedLevel_p = Integer.valueOf(lastRecord[3]);
                beautyInfo.mFaceBeautyEnlargeEye_p = Integer.valueOf(lastRecord[4]);
                beautyInfo.mFaceBeautyCheekThin_p = Integer.valueOf(lastRecord[5]);
                beautyInfo.mFaceFilterName = lastRecord[6];
            }
            // Percent to fraction; for example, the default blur of 64 becomes 0.64.
            mFaceBeautyBlurLevel = beautyInfo.mFaceBeautyBlurLevel_p * 1.0f / 100;
            mFaceBeautyColorLevel = beautyInfo.mFaceBeautyColorLevel_p * 1.0f / 100;
            // Dryness is inverted: the default 0 becomes 1.0, and 100 becomes 0.0.
            mFaceBeautyDrynessLevel = 1.0f - (beautyInfo.mFaceBeautyDrynessLevel_p * 1.0f / 100);
            mFaceBeautyRedLevel = beautyInfo.mFaceBeautyRedLevel_p * 1.0f / 100;
            mFaceBeautyEnlargeEye = beautyInfo.mFaceBeautyEnlargeEye_p * 1.0f / 100;
            mFaceBeautyCheekThin = beautyInfo.mFaceBeautyCheekThin_p * 1.0f / 100;
            // Built once and reused on later calls.
            if (filterAdapter == null) {
                filterAdapter = new NewBeautyFilterAdapter(Arrays.asList(mContext.getResources().getStringArray(R.array.beauty_filter)));
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            // Keeps beautyInfo non-null even when JSON parsing yields null, so getBeautyInfo
            // callers need no null check.
            if (beautyInfo == null) {
                beautyInfo = new BeautyInfo();
            }
        }
    }

    public BeautyInfo getBeautyInfo() {
        return beautyInfo;
    }

    @Override
    public void saveBeauty() {
        Log.e(TAG, "saveBeauty: " + new Gson().toJson(beautyInfo));
        DataPreUtils.commitStringPref("beautyParamNew", new Gson().toJson(beautyInfo));
    }
}
