package ui.dialog;

import com.itheima.wheelpicker.widgets.WheelDatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the dialog's selectedDate as {year, month, day} with a 1-based month, the form the
 * confirm button hands to the listener.
 */
class DateSelectedListener implements WheelDatePicker.OnDateSelectedListener {
    final BirthdayDialog dialog;

    DateSelectedListener(BirthdayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(WheelDatePicker picker, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dialog.selectedDate[0] = calendar.get(Calendar.YEAR);
        dialog.selectedDate[1] = calendar.get(Calendar.MONTH) + 1;
        dialog.selectedDate[2] = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
