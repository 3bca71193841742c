/*
 * A base for dialogs hosted as fragments. Subclasses give a layout id and an initView hook. Each
 * onStart reapplies gravity, size, dimming and animation from the protected fields; by default the
 * dialog sits at the bottom, full width, wraps its height and has no dimming. showDialog adds the
 * fragment under its simple class name, or shows an existing fragment with that tag, and commits
 * synchronously.
 */
package ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

public abstract class BaseDialogFragment extends DialogFragment {

	protected String TAG = getClass().getSimpleName();

	protected long clickTime;
	protected int gravity = Gravity.BOTTOM;
	protected int dWidth = LayoutParams.MATCH_PARENT;
	protected int dHeight = LayoutParams.WRAP_CONTENT;
	protected boolean isBackTrans = true;

	private Dialog dialog;

	/**
	 * True only if more than 500 ms have passed since the last accepted call, which then restarts
	 * the window.
	 */
	protected boolean canClicked() {
		if (System.currentTimeMillis() - clickTime > 500) {
			clickTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	public boolean isShowing() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			return dialog.isShowing();
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The style is set just before super builds the dialog, so Dialog_Tip applies to it.
		setStyle(STYLE_NORMAL, R.style.Dialog_Tip);
		dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This relies on the dialog already existing from onCreateDialog. Tapping outside cancels
		// it.
		getDialog().setCanceledOnTouchOutside(true);
		return inflater.inflate(getLayoutResId(), null);
	}

	public abstract int getLayoutResId();

	@Override
	public void onStart() {
		super.onStart();
		// Window attributes are applied in onStart, once the dialog window exists, and again on
		// every start.
		setWindowAttr(gravity, dWidth, dHeight);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	protected abstract void initView(View view);

	public void setWindowAttr(int gravity, int width, int height) {
		Dialog dialog = getDialog();
		if (null == dialog) {
			return;
		}
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.height = height;
		if (isBackTrans) {
			// With isBackTrans set, the area behind the dialog is not darkened.
			lp.dimAmount = 0;
		}
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.mypopwindow_anim_style);
	}

	public void showDialog(@Nullable FragmentManager manager) {
		if (manager != null && !isShowing()) {
			String tag = getClass().getSimpleName();
			FragmentTransaction ft;
			// Looking the fragment up by tag avoids adding a second instance; a fragment that is
			// found is only shown again.
			Fragment f = manager.findFragmentByTag(tag);
			if (f != null) {
				ft = manager.beginTransaction();
				ft.show(f);
			} else {
				ft = manager.beginTransaction();
				ft.add(BaseDialogFragment.this, tag);
			}
			// commitNow applies the transaction immediately instead of queuing it.
			ft.commitNow();
		}
	}
}
