/*
 * Shows a wheel with two options and reports the chosen text to a listener when OK is pressed.
 * onCreate builds the list, positions the adapter and the wheel at the preselected option and
 * attaches listeners; WheelSelectListener updates selectedSex and restyles items on each change,
 * and WheelScrollHandler restyles them when scrolling stops. setSelectedSex affects the starting
 * position only if called before onCreate runs.
 */
package ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huankuai.live.R;

import java.util.ArrayList;

import ui.adapter.AbstractWheelTextAdapter;

public class SexPickerDialog extends Dialog implements View.OnClickListener {
    public interface OnSexSelectedListener {
        void onSelected(String sex);
    }

    /************************* 控件变量 *************************/
    private WheelView wheelView;
    private View childView;
    private TextView cancelButton;
    private TextView okButton;

    SexWheelAdapter adapter;

    private Context context;
    private ArrayList<String> sexList = new ArrayList<>();
    private String[] sexOptions;
    /**
     * Starts at the first option, and indexOfSex resets it to that option when no match is found.
     */
    String selectedSex = "男";
    private int selectedTextSize = 22;
    private int normalTextSize = 14;
    private OnSexSelectedListener callback;

    public SexPickerDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    /**
     * Linear search whose counter i always equals idx; with no match, or an empty list, it resets
     * selectedSex and returns 0.
     */
    public int indexOfSex(String sex) {
        int i = 0;
        int count = sexList.size();
        for (int idx = 0; idx < count; idx++) {
            if (sex.equals(sexList.get(idx))) {
                return i;
            } else {
                i++;
            }
        }
        selectedSex = "男";
        return 0;
    }

    /**
     * Each call appends both options again; onCreate calls it before indexOfSex needs the list.
     */
    public void initSexList() {
        sexOptions = new String[2];
        sexOptions[0] = "男";
        sexOptions[1] = "女";
        for (String item : sexOptions) {
            sexList.add(item);
        }
    }

    /**
     * Gives the item view whose text equals sex size 30 in black and every other item size 24 in
     * grey; every item view must be a TextView.
     */
    public void highlightItem(String sex, SexWheelAdapter adapter) {
        ArrayList<View> itemViews = adapter.getItemViews();
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            TextView item = (TextView) itemViews.get(i);
            if (sex.equals(item.getText().toString())) {
                item.setTextSize((float) 30);
                item.setTextColor(Color.parseColor("#000000"));
            } else {
                item.setTextSize((float) 24);
                item.setTextColor(Color.parseColor("#635f5b"));
            }
        }
    }

    public void setOnSexSelectedListener(OnSexSelectedListener listener) {
        callback = listener;
    }

    /**
     * Null or empty input keeps the previous value.
     */
    public void setSelectedSex(String sex) {
        if (sex != null && sex.length() > 0) {
            selectedSex = sex;
        }
    }

    /**
     * childView also has this listener, so a tap on it is consumed without closing the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view == okButton) {
            if (callback != null) {
                callback.onSelected(selectedSex);
            }
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        } else if (view != childView) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_sex);
        wheelView = ((WheelView) findViewById(R.id.wv_sex));
        childView = findViewById(R.id.ly_myinfo_sex_child);
        cancelButton = ((TextView) findViewById(R.id.btn_cancel));
        okButton = ((TextView) findViewById(R.id.btn_ok));
        childView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        initSexList();
        // indexOfSex runs after initSexList so the search sees a filled list.
        adapter = new SexWheelAdapter(context, sexList, indexOfSex(selectedSex), selectedTextSize, normalTextSize);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(indexOfSex(selectedSex));
        wheelView.addChangingListener(new WheelSelectListener(this));
        wheelView.addScrollingListener(new WheelScrollHandler(this));
    }

    /**
     * Renders each option's text into R.id.tempValue of the item_birth_year layout.
     */
    class SexWheelAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> items;

        protected SexWheelAdapter(Context context, ArrayList<String> list, int currentItem, int width, int height) {
            super(context, R.layout.item_birth_year, 0, currentItem, width, height);
            items = list;
            setTextViewResId(R.id.tempValue);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public View getItemView(int index, View reuseableConvertView, ViewGroup parent) {
            return super.getItemView(index, reuseableConvertView, parent);
        }

        @Override
        protected CharSequence getItemText(int position) {
            // Concatenation yields a String, which the wheel listeners rely on when they cast this
            // result.
            return "" + items.get(position);
        }
    }
}
