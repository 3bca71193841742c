/*
 * Dialog showing a wheel of numeric strings, five rows visible; confirm reports the chosen value
 * through OnItemSelectedListener and cancel just closes it. The list is built in onCreate from
 * pickerType, so setPickerType has to be called before the dialog is first shown.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huankuai.live.R;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class WheelPickerDialog extends AlertDialog {

    private TextView confirmButton;
    private TextView cancelButton;
    WheelPicker wheelPicker;

    //1.身高2.体重
    private int pickerType = 1;
    private Context context;

    /**
     * pickerType is read only in onCreate; changing it after the dialog has been created does not
     * rebuild the list.
     */
    public void setPickerType(int pickerType) {
        this.pickerType = pickerType;
    }

    public interface OnItemSelectedListener
    {
       void onItemSelected(String item);
    }

    /**
     * Optional; when null, confirm only closes the dialog.
     */
    OnItemSelectedListener selectListener;

    public void setSelectListener(OnItemSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public WheelPickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_height);
        wheelPicker = findViewById(R.id.wdp_height);
        confirmButton =findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        wheelPicker.setIndicator(false);
        wheelPicker.setVisibleItemCount(5);
        ArrayList items = new ArrayList();
        // Any other pickerType leaves the list empty.
        switch (pickerType) {
            case 1:
                // Type 1 yields 25 values, "155" to "179".
                for (int i = 0; i < 25; i++) {
                    items.add(String.valueOf(i + 155));
                }
                break;
            case 2:
                // Type 2 yields 25 values, "45" to "69".
                for (int i = 0; i < 25; i++) {
                    items.add(String.valueOf(i + 45));
                }
                break;
        }

        wheelPicker.setData(items);

        // The confirm handler gets the same list so it can map the wheel position back to a value.
        confirmButton.setOnClickListener(new ItemConfirmClickListener(this, items));

        cancelButton.setOnClickListener(new CancelClickListener(this));

    }
}
