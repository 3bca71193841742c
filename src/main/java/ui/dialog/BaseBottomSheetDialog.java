/*
 * Base fragment for bottom-sheet dialogs: onCreateView wraps the subclass layout in a sheet
 * container driven by BottomSheetBehavior, places the window at the bottom, then calls initViews.
 * Once the content is laid out, a posted PeekHeightRunnable resizes the sheet to the content's
 * measured height. One cancelable flag drives the behavior's hideable state, touch-outside
 * cancelling and setCancelable, and SheetStateCallback dismisses the fragment when the sheet is
 * swiped hidden. An optional OnSheetStateListener hears visibility from onResume, onDestroyView
 * and onDestroy, and back-key releases go to onBackKeyPressed.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huankuai.live.R;

import ui.global.AppConfig;

/**
 * @brief 所有类型的底部菜单
 */

public abstract class BaseBottomSheetDialog extends AppCompatDialogFragment {

    public String tag = this.getClass().getSimpleName();

    protected BottomSheetBehavior behavior;
    protected Context context;
    private FrameLayout bottomSheet;
    protected OnSheetStateListener listener;
    protected View contentView;
    /**
     * Starts at half of AppConfig.mode with integer division, e.g. 1081 gives 540, and seeds the
     * behavior's peek height until setPeekHeight changes it.
     */
    protected int peekHeight = AppConfig.mode / 2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_bottom_sheet, container);
        bottomSheet = (FrameLayout) layout.findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.addBottomSheetCallback(sheetCallback);

        // A subclass override of isCancelableOnTouch seeds the flag here; assigning the field
        // directly leaves DialogFragment's own cancelable setting untouched, so only hideability
        // and touch-outside cancelling follow it.
        this.mCancelable = isCancelableOnTouch();
        behavior.setHideable(this.mCancelable);
        getDialog().setCanceledOnTouchOutside(mCancelable);
        // contentView survives view recreation, so a later pass reuses it and must first detach it
        // from its old container, since a view can have only one parent.
        if (contentView == null) {
            contentView = inflater.inflate(this.getLayoutResId(), container, false);
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The sheet should hold only the content view; clearing leftovers keeps two copies from
        // stacking.
        if (bottomSheet.getChildCount() > 0) {
            bottomSheet.removeAllViews();
        }
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        bottomSheet.addView(contentView);
        // Posted so it runs after layout, when the content height is known; read here, the height
        // would still be 0.
        contentView.post(new PeekHeightRunnable(this));
        // create window attributes
        configureWindow();
        behavior.setPeekHeight(getPeekHeight()); // peek height
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bindBackKey();
        initViews();
        return layout;
    }

    /**
     * 逻辑自定
     *
     * @return 返回当前dialog的layout
     */
    public abstract int getLayoutResId();

    /**
     * 在这里进行 findViewById 、view bind、
     */
    protected abstract void initViews();

    private void bindBackKey() {
        this.getDialog().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(this.tag, "onDestroy");
        // Reports hidden at once; with the delayed report from onDestroyView, the listener can
        // hear false twice.
        if (this.listener != null)
            this.listener.onVisibilityChanged(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(this.tag, "onDestroyView");
        // The hidden report runs 200 ms later on the content view, which stays in the field after
        // the view is destroyed.
        if (this.listener != null)
            this.contentView.postDelayed(new NotifyHiddenRunnable(this), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(this.tag, "onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(this.tag, "onResume");
        // Runs 200 ms after every resume, so a return from the background reports visible again.
        if (this.listener != null)
            this.contentView.postDelayed(new NotifyShownRunnable(this), 200);
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.e(this.tag, "onStop");

    }

    /**
     * Sets the sheet container's layout height, not the behavior's peek height; before
     * onCreateView the value is only stored and later read through getPeekHeight.
     */
    protected void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (this.bottomSheet != null) {
            ViewGroup.LayoutParams lp = this.bottomSheet.getLayoutParams();

            lp.height = peekHeight;
            this.bottomSheet.setLayoutParams(lp);
        }
    }

    //
    // =========================================================================
    // 对话框方法
    // =========================================================================
    //

    /**
     * @return 底部弹窗的 peek 高度
     */

    protected int getPeekHeight() {
        return this.peekHeight;
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    protected boolean onBackKeyPressed() {
        return false;
    }

    /**
     * The default returns the current flag; onCreateView reads it once per view creation.
     */
    protected boolean isCancelableOnTouch() {
        return mCancelable;
    }

    private boolean mCancelable = true;

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // The behavior is only touched on a real change and once it exists; before that,
        // onCreateView picks up the stored flag.
        if (mCancelable != cancelable) {
            mCancelable = cancelable;
            if (behavior != null)
                behavior.setHideable(cancelable);
        }
    }


    /**
     * 设置窗口属性
     */
    private void configureWindow() {// config Dialog
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomAnimation);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new SheetStateCallback(this);

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
        // Running pending transactions at once means the dialog is created and attached by the
        // time show returns.
        manager.executePendingTransactions();
    }

    public interface OnSheetStateListener {
        void onVisibilityChanged(boolean visible);
    }
}
