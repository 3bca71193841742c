/*
 * A common activity base. onCreate applies the theme, locks portrait, tints the status bar, passes
 * any launch intent to handleIntent and pushes the activity onto ActivityStack. onResume marks it
 * as the stack top, and onDestroy removes it. The class also hides the soft keyboard when a touch
 * lands outside the focused view, and offers a 500 ms click throttle.
 */
package ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.Logger;

import com.huankuai.live.R;

import ui.global.ActivityStack;
import ui.util.ScreenUtil;
import ui.util.ViewUtils;

public class BaseActivity extends AppCompatActivity {

	protected long lastClickTime;
	public String tag = this.getClass().getSimpleName();

	public Activity activity;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/*
		 * 按下时若触点落在当前焦点控件之外，则隐藏软键盘。
		 */
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				View v = getCurrentFocus();
				if (ViewUtils.isOutsideTouch(v, ev)) {
					ViewUtils.hideSoftInput(v);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true at most once per 500 ms. A call at 1000 ms, after one accepted at 700 ms, is
	 * refused and does not reset the timer, because lastClickTime only moves on success.
	 */
	protected boolean canClick() {
		if (System.currentTimeMillis() - lastClickTime > 500) {
			lastClickTime = System.currentTimeMillis();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 沉浸式状态栏
	 */
	protected void setStatusBarColor() {
		// A light bar, which is the default, gets white; otherwise the bar is transparent.
		int color = isStatusBarLight() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.transparent);
		ScreenUtil.setStatusBarColor(this, color);
	}

	/**
	 * 是否为浅色状态栏
	 */
	protected boolean isStatusBarLight() {
		return true;
	}

	public void hideKeyboard() {
		ViewUtils.hideSoftInputForActivity(this);
		// Besides hiding the keyboard, this finishes the activity, running any shared-element exit
		// transition first.
		androidx.core.app.ActivityCompat.finishAfterTransition(this);
	}

	protected int getThemeStyle() {
		return R.style.AppCompatTheme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate so the theme applies to the views the
		// framework creates.
		setTheme(getThemeStyle());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setStatusBarColor();
		activity = this;
		if (getIntent() != null) {
			handleIntent(getIntent());
		}
		ActivityStack.push(this);
		Logger.print(tag, "onCreate time " + this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
		// After destruction the content is swapped for an empty full-size view, which detaches the
		// inflated layout from the window.
		View dummyContent = new View(this);
		dummyContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(dummyContent);
		// The top reference is cleared only if it still points here, so a newer top set by another
		// activity's onResume is kept.
		if (ActivityStack.getTop() == this) {
			ActivityStack.setTop(null);
		}
		Logger.print(tag, "onDestroy " + this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.print(tag, "onPause " + this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.print(tag, "onResume " + this);
		ActivityStack.setTop(this);
	}

	protected void handleIntent(Intent intent) {

	}
}
