/*
 * Pull-to-refresh header with an arrow, a done icon, a progress spinner, a hint text and a
 * relative last-refresh time. The refresh view calls showPullDown, showReleaseHint, showLoading
 * and showLoadResult as the gesture moves through its states. Each of these sets which of the
 * arrow, done icon and spinner is visible and swaps the hint string. The arrow flips up over 180
 * ms in the release state and snaps back at once on pull-down. setRefreshTime turns a past
 * timestamp into a just-now, minutes, hours or days text.
 */
package ui.view.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ViewUtils;

import com.huankuai.live.R;

import java.util.Calendar;

import ui.callback.RefreshCallback;

public class XRefreshHeaderView extends LinearLayout implements RefreshCallback {

    private ViewGroup container;
    private ImageView arrowView;
    private ImageView okView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * Degrees the arrow turns: the up animation goes from 0 to -180 and the down animation
     * reverses it.
     */
    private final int flipAngle = 180;

    public XRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated straight into this layout, so the findViewById calls below search this view's
        // own tree.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xrefreshview_header,this);
        arrowView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        okView = (ImageView) findViewById(R.id.xrefreshview_header_ok);
        hintView = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
        timeView = (TextView) findViewById(R.id.xrefreshview_header_time);
        progressBar = (ProgressBar) findViewById(R.id.xrefreshview_header_progressbar);

        // Pivoting at 0.5 of the arrow's own width and height makes it spin in place. Fill-after
        // keeps it pointing up once the animation ends.
        rotateUpAnimation = new RotateAnimation(0.0f, -1 * flipAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-1 * flipAngle, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // A zero duration makes the return to pointing down immediate whenever showPullDown runs.
        rotateDownAnimation.setDuration(0);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onMove(double scale, int offset, int headerHeight) {

    }

    @Override
    public void showLoadResult(boolean isSucess) {
        // Swaps the arrow and spinner for the done icon and hides the time. The hint picks the
        // loaded or load-failed string from isSucess.
        arrowView.setVisibility(View.GONE);
        okView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        hintView.setText(isSucess ? R.string.xrefreshview_header_hint_loaded : R.string.xrefreshview_header_hint_loaded_fail);
        timeView.setVisibility(View.GONE);
    }

    @Override
    public void showPullDown() {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        okView.setVisibility(View.GONE);
        // Starting the down animation replaces the fill-after up rotation left by showReleaseHint.
        // The time view keeps whatever visibility it had before.
        arrowView.startAnimation(rotateDownAnimation);
        hintView.setText(R.string.xrefreshview_header_hint_normal);
    }

    @Override
    public void showReleaseHint() {
        progressBar.setVisibility(View.GONE);
        okView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        // Clearing first drops the previous animation, so the up rotation always starts from 0.
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateUpAnimation);
        hintView.setText(R.string.xrefreshview_header_hint_ready);
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The animation is cleared before hiding so the arrow no longer holds a rotated fill-after
        // position while it is gone.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        okView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.xrefreshview_header_hint_loading);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public int getHeaderHeight() {
       // Measured height, which stays 0 before the first measure pass.
       return getMeasuredHeight();
    }


    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Whole minutes elapsed since lastRefreshTime, truncated by the integer divisions. A
        // timestamp in the future gives a negative value, which falls into the just-now branch.
        int time = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime) / 1000 / 60);
        Resources resources = getContext().getResources();
        String timeString;
        if (time < 1) {
            timeString = resources.getString(R.string.xrefreshview_refresh_justnow);
        } else {
            String format;
            // For example, 150 minutes is below 1440, so the hours format is used with 150 / 60 =
            // 2. 3000 minutes uses the days format with 3000 / 60 / 24 = 2.
            if (time < 60) {
                format = resources.getString(R.string.xrefreshview_refresh_minutes_ago);
            } else if (time < 60 * 24) {
                format = resources.getString(R.string.xrefreshview_refresh_hours_ago);
                time /= 60;
            } else {
                format = resources.getString(R.string.xrefreshview_refresh_days_ago);
                time = time / 60 / 24;
            }
            timeString = ViewUtils.formatWithInt(format, time);
        }
        timeView.setText(timeString);
    }


}
