/*
 * Edit text that tells a listener when the soft keyboard shows or hides by checking where the view
 * sits on screen during global layout passes. It also reports a hide when the back key arrives
 * before the input method handles it. A keyboardShown flag stops repeated layout passes from
 * sending the same event twice.
 */
package ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

public class SoftKeyboardListenEditText extends AppCompatEditText implements ViewTreeObserver.OnGlobalLayoutListener {

    private KeyboardListener listener;

    /**
     * Display height in pixels, read once at construction; the keyboard threshold is two thirds of
     * it.
     */
    private float screenHeight;

    private boolean keyboardShown;

    public interface KeyboardListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public SoftKeyboardListenEditText(Context context) {
        this(context, null);
    }

    public SoftKeyboardListenEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftKeyboardListenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenHeight();
    }

    private void initScreenHeight() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }


    /***
     * 当rect.top小于屏幕的2/3时，判断键盘弹出
     */
    @Override
    public void onGlobalLayout() {
        // Called only when this view is registered as a global layout listener on a
        // ViewTreeObserver.
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);

        if (listener == null) {
            return;
        }

        //键盘的值为已经显示了，并判断是否隐藏
        if (keyboardShown && rect.top > screenHeight * 2 / 3) {
            keyboardShown = false;
            listener.onKeyboardHidden();
        } else if (!keyboardShown && rect.top < screenHeight * 2 / 3) {

            //键盘的值为未显示，并判断是否弹出
            keyboardShown = true;
            listener.onKeyboardShown();
        }

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // A back press reports a hide without changing keyboardShown, then returns false so the
        // key is still dispatched onward.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
            super.onKeyPreIme(keyCode, event);
            return false;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }


}
