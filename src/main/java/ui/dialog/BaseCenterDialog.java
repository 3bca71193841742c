/*
 * Base for centered plain dialogs: onCreate sets the subclass layout, registers the dialog as its
 * own dismiss listener, configures the window and only then calls initViews, so views are looked
 * up after the content exists. Because the class is abstract and declares OnDismissListener, each
 * concrete subclass supplies onDismiss.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.huankuai.live.R;

public abstract class BaseCenterDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected Window window;

    protected Context context;

    public BaseCenterDialog(Context context) {
        this(context, R.style.Dialog_Tip);
    }

    public BaseCenterDialog(Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 返回当前dialog的layout
     *
     * @return resId
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setOnDismissListener(this);
        configureWindow();
        initViews();
    }

    /**
     * Full-width, content-height, centered window with no dimming behind it; the window field is
     * set only here, so an override that skips super leaves it null.
     */
    protected void configureWindow() {
        setCanceledOnTouchOutside(true);
        this.window = getWindow();
        this.window.setDimAmount(0f);
        WindowManager.LayoutParams attr = this.window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.window.setAttributes(attr);
        this.window.setGravity(Gravity.CENTER);
        this.window.setWindowAnimations(R.style.df_anim_style);
    }
}
