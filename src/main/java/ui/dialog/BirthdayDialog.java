/*
 * Birthday picker dialog built around a WheelDatePicker limited to years 1960 to 2018 and opened
 * at 1980. The picker's DateSelectedListener and ConfirmClickListener both receive this dialog,
 * and on confirm the selectedDate array goes to the OnBirthdaySelectListener; the cancel button
 * just cancels.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huankuai.live.R;
import com.itheima.wheelpicker.widgets.WheelDatePicker;

public class BirthdayDialog extends AlertDialog {
    OnBirthdaySelectListener listener;
    private WheelDatePicker datePicker;
    private TextView confirmButton, cancelButton;
    private Context context;
    /**
     * Year, month and day in that order; onCreate resets the first two to 1980 and 1 and the third
     * to the picker's current day.
     */
    int[] selectedDate = new int[]{1980, 1, 1};

    public BirthdayDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnBirthdaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_birthday);
        this.confirmButton = (TextView) findViewById(R.id.btn_ok);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);
        this.datePicker = (WheelDatePicker) findViewById(R.id.wdp_day);
        // Not cancelable, so back presses and outside touches don't close it; only the two buttons
        // do.
        setCancelable(false);
        this.datePicker.setIndicator(true);
        this.datePicker.setVisibleItemCount(5);
        this.datePicker.setYearStart(1960);
        this.datePicker.setYearEnd(2018);
        this.datePicker.setYearAndMonth(1980, 1);
        this.selectedDate[0] = 1980;
        this.selectedDate[1] = 1;
        // Taken from the picker rather than fixed, so the stored day matches what the wheel shows
        // after setYearAndMonth.
        this.selectedDate[2] = this.datePicker.getCurrentDay();
        this.datePicker.setOnDateSelectedListener(new DateSelectedListener(this));
        this.cancelButton.setOnClickListener(new BirthdayCancelClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public interface OnBirthdaySelectListener {
        void onDateSelected(int[] date);
    }
}
