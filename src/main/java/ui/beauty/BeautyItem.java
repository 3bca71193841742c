/*
 * Compound view with a title, a 0 to 100 SeekBar and a value label, configured by XML attributes
 * for title, start value and effect kind. Each progress change, from the user or from
 * setCurrentBeauty, updates the label. Once a BeautyCallBack is set, the change is also forwarded
 * as a fraction to the callback method that the kind selects.
 */
package ui.beauty;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huankuai.live.R;

public class BeautyItem extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private TextView leftTitle;
    private SeekBar seekBar;
    private TextView seekNum;
    private String titleStr="磨皮";
    private BeautyCallBack beautyCallBack;
    private int beautyNum=50;
    private int type;

    public BeautyItem(Context context) {
        this(context, null);
    }

    public BeautyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before init looks up its children. Missing attributes give value
     * 50 and kind 0.
     */
    public BeautyItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.beauty_item, this);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BeautyItem, 0, 0);
            titleStr= array.getString(R.styleable.BeautyItem_beautyTitle);
            beautyNum=array.getInt(R.styleable.BeautyItem_beautyValue,50);
            type=array.getInt(R.styleable.BeautyItem_beautyKind,0);
            array.recycle();
        }
        // init sets the start progress before any callback can be attached, so that first change
        // only updates the label.
        init();
    }

    private void init() {
        leftTitle = findViewById(R.id.left_title);
        seekBar = findViewById(R.id.beauty_seek);
        seekNum = findViewById(R.id.beauty_num);
        leftTitle.setText(TextUtils.isEmpty(titleStr)?"磨皮":titleStr);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(beautyNum);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekNum.setText(progress+"");
        // Kinds 0 to 5 select blur, color, dryness, red, eye or cheek; any other kind only updates
        // the label. progress*100/10000 equals progress/100, so 64 gives 0.64, while dryness is
        // inverted and 64 gives 0.36.
        switch (type){
            case 0:
                if(beautyCallBack!=null){
                    beautyCallBack.onBlurLevelSelected( ((float)(progress*100)) / 10000f,progress);
                }
                break;
            case 1:
                if(beautyCallBack!=null){
                    beautyCallBack.onColorLevelSelected(((float)(progress*100)) / 10000f,progress);
                }
                break;
            case 2:
                if(beautyCallBack!=null){
                    beautyCallBack.onDrynessSelected(1f-((float)(progress*100)) / 10000f,progress);
                }
                break;
            case 3:
                if(beautyCallBack!=null){
                    beautyCallBack.onRedLevelSelected(((float)(progress*100)) / 10000f,progress);
                }
                break;
            case 4:
                if(beautyCallBack!=null){
                    beautyCallBack.onEnlargeEyeSelected(((float)(progress*100)) / 10000f,progress);
                }
                break;
            case 5:
                if(beautyCallBack!=null){
                    beautyCallBack.onCheekThinSelected(((float)(progress*100)) / 10000f,progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setBeautyCallBack(BeautyCallBack beautyCallBack) {
        this.beautyCallBack= beautyCallBack;
    }
    /**
     * A null SeekBar is skipped. SeekBar clamps the value to 0..100 and reports it through
     * onProgressChanged only when it changes.
     */
    public void setCurrentBeauty(int progress){
        if(seekBar!=null){
            seekBar.setProgress(progress);
        }
    }
}
