/*
 * Dialog with three wheel pickers for bust, waist and hip values, reporting the chosen trio
 * through an OnMeasureSelectedListener. onCreate inflates the layout, sets up the pickers and
 * wires the buttons to CancelClickListener and ConfirmClickListener. The pickers, listener and
 * defaultValues are package-visible so ConfirmClickListener can read the picker positions, store
 * the result in defaultValues and call the listener.
 */
package ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huankuai.live.R;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class BodyMeasureDialog extends AlertDialog {
    private Context context;

    private TextView okButton;
    private TextView cancelButton;

    WheelPicker bustPicker;
    WheelPicker waistPicker;
    WheelPicker hipPicker;

    /**
     * Optional; may stay null, in which case confirming only closes the dialog.
     */
    OnMeasureSelectedListener listener;
    //默认值：胸围、腰围、臀围
    int[] defaultValues = new int[]{80, 65, 90};

    public BodyMeasureDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnMeasureSelectedListener {
        void onMeasureSelected(int[] measureValues);
    }

    public void setOnMeasureSelectedListener(OnMeasureSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_select_bwh);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        bustPicker = (WheelPicker) findViewById(R.id.wdp_bust);
        waistPicker = (WheelPicker) findViewById(R.id.wdp_waist);
        hipPicker = (WheelPicker) findViewById(R.id.wdp_hip);
        // Back and outside touches don't close the dialog, so it closes only through the two
        // buttons.
        setCancelable(false);
        bustPicker.setIndicator(false);
        bustPicker.setVisibleItemCount(5);

        waistPicker.setIndicator(false);
        waistPicker.setVisibleItemCount(5);

        hipPicker.setIndicator(false);
        hipPicker.setVisibleItemCount(5);

        // Bust and hip offer 20 values, 80 through 99; position 0 is 80 and position 19 is 99.
        ArrayList<Integer> bustHipValues = new ArrayList();
        for (int i = 0; i < 20; i++) {
            bustHipValues.add(80 + i);
        }
        //重用
        bustPicker.setData(bustHipValues);
        // The same list backs both pickers, so ConfirmClickListener reads the hip value from
        // bustHipValues too.
        hipPicker.setData(bustHipValues);

        // Waist offers 20 values, 60 through 79.
        ArrayList<Integer> waistValues = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            waistValues.add(60 + i);
        }
        waistPicker.setData(waistValues);


        cancelButton.setOnClickListener(new CancelClickListener(this));

        // The listener gets the same list objects the pickers were given, so picker positions
        // index straight into them.
        okButton.setOnClickListener(new ConfirmClickListener(this, bustHipValues, waistValues));
    }
}
