/*
 * Reuses the default settings load, then swaps in a filter adapter of image entries and recomputes
 * blur and dryness as plain fractions.
 */
package ui.beauty.convert;

import android.content.Context;

import java.util.List;

import kotlin.text.Regex;

import app.effects.frame.ImageEntry;

import ui.beauty.STBeautyUtils;
import ui.beauty.filterAdapter.StBeautyFilterAdapter;

public final class STBeautyConvertAdapter extends DefaultBeautyConvertAdapter {

    public STBeautyConvertAdapter(Context context) {
        super(context);
    }

    @Override
    public void convertBeauty() {
        super.convertBeauty();
        List<ImageEntry> items = STBeautyUtils.getFilterItems(mContext);
        // Replaces the adapter the base class built, on every call.
        filterAdapter = new StBeautyFilterAdapter(items);
        mFaceBeautyBlurLevel = (beautyInfo.mFaceBeautyBlurLevel_p * 1.0f) / 100;
        // Unlike the base class, dryness is not inverted here: a stored 0 gives 0.0.
        mFaceBeautyDrynessLevel = (beautyInfo.mFaceBeautyDrynessLevel_p * 1.0f) / 100;
        String str = getBeautyInfo().mFaceFilterName;
        // a non-numeric filter name falls back to the last filter item
        if (!(new Regex("[0-9]+").matches(str))) {
            // The whole name must be digits, so the default origin becomes the last index: 4 for
            // five items, or -1 for none.
            getBeautyInfo().mFaceFilterName = String.valueOf(STBeautyUtils.getFilterItems(mContext).size() - 1);
        }
    }
}
