// Stands in for the itheima/AigeStudio WheelDatePicker: a working year/month/day picker built on three NumberPickers
package com.itheima.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The listener is called on every value step while a wheel scrolls, unlike the library's picker,
 * which reports once a wheel comes to rest. The day wheel is clamped to the month's length before
 * the date is built, so moving from 31 January to April reports 30 April.
 */
public class WheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final NumberPicker year, month, day;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        year = wheel(1900, 2100, now.get(Calendar.YEAR));
        month = wheel(1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(1, 31, now.get(Calendar.DAY_OF_MONTH));
        fitDays();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Limits the day wheel to the length of the chosen month; the year wheel does not wrap round. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setWrapSelectorWheel(false);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fitDays();
        if (listener != null) {
            listener.onDateSelected(this, new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setYearStart(int start) {
        year.setMinValue(start);
        fitDays();
    }

    public void setYearEnd(int end) {
        year.setMaxValue(end);
        fitDays();
    }

    public void setYearAndMonth(int y, int m) {
        year.setValue(y);
        month.setValue(m);
        fitDays();
    }

    public int getCurrentDay() {
        return day.getValue();
    }

    /** NumberPicker always shows its selection lines and three items, so these change nothing. */
    public void setIndicator(boolean hasIndicator) {}

    public void setVisibleItemCount(int count) {}
}
