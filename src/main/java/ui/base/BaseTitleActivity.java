/*
 * An activity base with a TitleBarHolder title bar. Each setContentView(int) looks for an
 * R.id.title_layout frame in the new layout and, if one exists, builds the holder with a back
 * button that hides the keyboard and finishes the activity. The setters do nothing when the layout
 * had no such frame.
 */
package ui.base;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.huankuai.live.R;

import ui.util.ViewUtils;
import ui.view.TitleBarHolder;

public abstract class BaseTitleActivity extends BaseActivity {

	protected TitleBarHolder titleBar;

	public void setBackClickListener(View.OnClickListener listener) {
		if (listener != null && titleBar != null) {
			titleBar.getLeftButton().setOnClickListener(listener);
		}
	}

	/**
	 * A null listener hides the right button. The title may be a String or a string resource id;
	 * any other type leaves the text unchanged.
	 */
	public void setRightAction(@Nullable View.OnClickListener listener, Object title) {
		if (titleBar == null) {
			return;
		}
		ViewUtils.setVisible(titleBar.getRightButton(), listener != null);
		titleBar.getRightButton().setOnClickListener(listener);
		if (title instanceof String) {
			titleBar.getRightButton().setText((String) title);
		} else if (title instanceof Integer) {
			titleBar.getRightButton().setText((int) title);
		}
	}

	public void setTitleText(String title) {
		setTitleText(title, Typeface.DEFAULT, 0);
	}

	public void setTitleText(String title, Typeface typeface, int style) {
		if (titleBar == null) {
			return;
		}
		// A null or empty title becomes an empty string.
		title = TextUtils.isEmpty(title) ? "" : title;
		titleBar.getCenterText().setTypeface(typeface, style);
		titleBar.getCenterText().setText(title);
	}

	protected void initTitleBar() {
		FrameLayout flTitle = findViewById(R.id.title_layout);
		if (flTitle == null) {
			return;
		}
		titleBar = new TitleBarHolder(flTitle, "", true);
		titleBar.getLeftButton().setOnClickListener(new TitleBackClickListener(this));

	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		initTitleBar();
	}
}
