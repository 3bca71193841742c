/*
 * Paints its own row of boxes instead of the normal edit text: a rounded outline for each
 * character slot, the typed characters or dots inside, and a cursor bar in the next empty box
 * while focused. Each text change moves the selection to the end, tells the listener whether the
 * text is full and redraws. Attaching requests focus, posts a ShowKeyboardRunnable and starts a
 * timer running CursorBlinkTask, and detaching cancels that timer. The box count comes from the
 * first length filter.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Timer;

/**
 * Code input drawn as one box per allowed character (android:maxLength, 4 when unset). Password
 * input types show dots, the box being typed into is highlighted and has a blinking cursor.
 */
public class SeparatedEditText extends AppCompatEditText {

    public interface TextChangedListener {
        /** The text reached maxLength characters. */
        void onTextFilled(CharSequence text);

        /** The text changed and is shorter than maxLength. */
        void onTextCleared(CharSequence text);
    }

    /** Flipped by CursorBlinkTask every 500 ms. */
    boolean cursorVisible = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private TextChangedListener listener;
    private Timer timer;

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform background and caret are switched off, and onDraw draws the boxes and its
        // own cursor instead.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.listener = listener;
    }

    public void clear() {
        setText("");
    }

    private int getMaxLength() {
        // Only the first LengthFilter found is used.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 4;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Input always continues at the end, since the boxes have no caret of their own.
        if (getText() != null && getSelectionEnd() != text.length()) {
            setSelection(text.length());
        }
        if (listener != null) {
            // This runs on every change, so deleting one character from a full 4-box field calls
            // onTextCleared with 3 characters.
            if (text.length() >= getMaxLength()) {
                listener.onTextFilled(text);
            } else {
                listener.onTextCleared(text);
            }
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
        post(new ShowKeyboardRunnable(this));
        // A new Timer is made on each attach. Its task runs on the timer's own thread every 500
        // ms, starting at once. Detach cancels it, so a view that is attached again gets a fresh
        // timer.
        timer = new Timer();
        timer.scheduleAtFixedRate(new CursorBlinkTask(this), 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getMaxLength();
        CharSequence text = getText() == null ? "" : getText();
        float spacing = dp(10);
        float stroke = dp(1);
        // Spacing is shared out before dividing: a 300 px content width with 4 boxes and 10 px
        // spacing gives (300 - 30) / 4 = 67.5 px per box, with left edges at 0, 77.5, 155 and
        // 232.5.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * (count - 1)) / count;
        float top = getPaddingTop() + stroke;
        float bottom = getHeight() - getPaddingBottom() - stroke;
        // Only the class and variation bits are kept, so flags such as no-suggestions don't stop
        // the password comparisons from matching.
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        boolean password = variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (width + spacing);
            // Each side is inset by the stroke width, so outlines are not cut off at the view
            // edges or where boxes meet.
            box.set(left + stroke, top, left + width - stroke, bottom);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // The box at index text.length() is the next one to fill. When the text is full no
            // index matches, so no box is highlighted and no cursor is drawn.
            paint.setColor(i == text.length() && isFocused() ? getCurrentTextColor() : 0xFFCCCCCC);
            canvas.drawRoundRect(box, dp(4), dp(4), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getCurrentTextColor());
            if (i < text.length()) {
                if (password) {
                    canvas.drawCircle(box.centerX(), box.centerY(), dp(5), paint);
                } else {
                    // Ascent is negative, so subtracting the mean of descent and ascent moves the
                    // baseline down by about half the glyph height, centring it in the box.
                    float baseline = box.centerY() - (paint.descent() + paint.ascent()) / 2;
                    canvas.drawText(text, i, i + 1, box.centerX(), baseline, paint);
                }
            } else if (i == text.length() && cursorVisible && isFocused()) {
                // The cursor is twice the stroke width wide and half the box height tall.
                float half = box.height() / 4;
                canvas.drawRect(box.centerX() - stroke, box.centerY() - half, box.centerX() + stroke, box.centerY() + half, paint);
            }
        }
    }
}
