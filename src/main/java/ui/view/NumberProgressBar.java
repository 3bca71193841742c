/*
 * ProgressBar base that loads text and bar styling from the HorizontalProgressBarWithNumber
 * attributes and prepares a Paint for the progress number. Field initializers supply pixel
 * defaults, and initAttributes overrides them with any values set in XML. The constructor then
 * applies the final text size and color to paint.
 */
package ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.huankuai.live.R;

public class NumberProgressBar extends ProgressBar {

    /**
     * for canvas text
     */
    protected Paint paint = new Paint();
    protected int textColor = 0xFFFC00D1;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources is available to
     * sp2px and dp2px here.
     */
    protected int textSize = sp2px(10);
    /**
     * offset distance of the end of reached_bar and the text
     */
    protected int numberOffset = dp2px(10);

    /**
     * height of reached container
     */
    protected int reachedBarHeight = dp2px(2);
    protected int reachedColor = 0xFFFC00D1;

    /**
     * height of unreached container
     */
    protected int unreachedBarHeight = dp2px(2);
    protected int unreachedColor = 0xFFD3D6DA;
    protected boolean showNumber = true;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    private void initAttributes(AttributeSet attrs) {
        // Each lookup falls back to the field's default when the attribute is absent, except
        // reachedColor, which falls back to the text color just read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);

        textColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFFC00D1);
        // getDimension returns pixels as a float, which the cast truncates; for example, 12.7 px
        // becomes 12.
        textSize = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, textSize);

        reachedColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
        unreachedColor = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);

        reachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, unreachedBarHeight);

        numberOffset = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, numberOffset);

        // Any non-zero value of the visibility attribute hides the number. A value of 0, or no
        // value, keeps it shown.
        if (attributes.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) != 0) {
            showNumber = false;
        }

        // The TypedArray must be recycled once read, and it is not touched after this.
        attributes.recycle();
    }

    /**
     * convert dp to its equivalent px
     */
    protected int dp2px(int dpVal) {

        // Truncates toward zero, so 2 dp at density 2.625 is 5.25 px and becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    /**
     * convert sp to its equivalent px
     */
    protected int sp2px(int spVal) {
        // Uses the font scale as well as the density, so 10 sp at density 3 with font scale 1.15
        // gives 34 px (34.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }
}
