// Stands in for the itheima/AigeStudio WheelPicker (a scroll wheel of items): a working picker built on NumberPicker
package com.itheima.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends NumberPicker {
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows String.valueOf of each item; positions follow the list. */
    public void setData(List data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(data.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length > 0 ? items : new String[]{""});
        setWrapSelectorWheel(false);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    /** NumberPicker always shows its selection lines and three items, so these change nothing. */
    public void setIndicator(boolean hasIndicator) {}

    public void setVisibleItemCount(int count) {}
}
