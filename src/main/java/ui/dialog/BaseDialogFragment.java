/*
 * Base DialogFragment whose window gravity, width and height come from fields that arguments may
 * override in onCreate and that onStart applies to the window. The dialog uses a fixed theme with
 * no title and a transparent background, the subclass layout is inflated in onCreateView and
 * handed to initView, and both dismiss paths hide the soft keyboard first. showDialog adds the
 * fragment synchronously under its class's simple name and refuses a second add under that tag.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

import app.common.CommonExtKt;

public abstract class BaseDialogFragment extends DialogFragment {
    protected final String simpleName = this.getClass().getSimpleName();
    protected Context context;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int width = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int gravity = Gravity.BOTTOM;
    private Dialog dialog;

    /**
     * 读取参数
     *
     * @param arguments 参数包
     */
    public void onReadArguments(Bundle arguments) {
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the fragment is still attached, before the base dismiss
        // tears it down.
        CommonExtKt.hideSoft(this);
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        CommonExtKt.hideSoft(this);
        super.dismissAllowingStateLoss();
    }

    /**
     * @return 返回当前fragment 的 layoutId
     */
    public abstract int getLayoutResId();

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * @return 窗口动画样式
     */
    protected int getAnimationStyle() {
        return R.style.df_anim_style;
    }

    /**
     * Runs only when arguments exist, and missing keys keep current values, e.g. a bundle holding
     * only dfGravity set to Gravity.CENTER keeps WRAP_CONTENT height and MATCH_PARENT width but
     * centers the window; width is read from key dfWith.
     */
    protected void applyArguments() {
        if (getArguments() != null) {
            this.height = getArguments().getInt("dfHeight", this.height);
            this.width = getArguments().getInt("dfWith", this.width);
            this.gravity = getArguments().getInt("dfGravity", this.gravity);
            onReadArguments(getArguments());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyArguments();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setStyle has to come before super.onCreateDialog, which builds the dialog from the theme
        // set here.
        setStyle(STYLE_NORMAL, R.style.Dialog_Full_Gray);
        this.dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before content is set, which happens later in the
        // fragment lifecycle.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent);
        return this.dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(this.getLayoutResId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog's window exists by then, using the values
        // applyArguments settled.
        setWindowAttr(gravity, width, height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected abstract void initView(@NonNull View view);

    //
    // =========================================================================
    // 对话框方法
    // =========================================================================
    //

    public void setWindowAttr(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = width;
        attr.height = height;
        attr.dimAmount = 0f;
        window.setAttributes(attr);
        window.setWindowAnimations(getAnimationStyle());
    }

    public void showDialog(FragmentManager manager) {
        // Three guards keep a second copy off screen: no manager, already showing, or a fragment
        // already added under the same tag.
        if (manager == null || isShowing()) return;
        final String tag = getClass().getSimpleName();
        if (manager.findFragmentByTag(tag) != null)
            return;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitNow adds the fragment synchronously, so a quick second call already finds it by
        // tag.
        transaction.commitNow();
    }
}
