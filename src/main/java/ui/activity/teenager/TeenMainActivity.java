/*
 * Screen shown while teen mode is on. It loads the teen list URL into an AppWebView and lets back
 * presses step through the web history first. A quit button opens TeenPswActivity in close mode.
 * onCreate starts a Timer that runs TeenUseTimerTask every five minutes, and onDestroy cancels
 * both the task and the timer.
 */
package ui.activity.teenager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.ServerUrls;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import ui.base.BackExitActivity;
import ui.webView.AppWebView;

/**
 * @Describe 青少年
 */

public final class TeenMainActivity extends BackExitActivity {

    /**
     * Maps view ids to views found with findViewById; it is created on the first lookup.
     */
    private HashMap viewCache;
    private TeenUseTimerTask timerTask;
    private Timer timer;

    private final void startUseTimer() {
        this.timerTask = new TeenUseTimerTask(this);
        Timer timer = new Timer();
        TeenUseTimerTask timerTask = this.timerTask;
        if (timerTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerTask");
            throw null;
        }
        // A delay of 0 runs the first tick at once. The period of 300000 ms is five minutes, the
        // same amount each later tick adds to the saved usage.
        timer.schedule(timerTask, 0L, (long) 300000);
        this.timer = timer;
    }

    @Override
    public boolean onInterceptBack(int requestCode) {
        // Returns true only when the web view exists and went back a page; false leaves the back
        // press to BackExitActivity.
        return (findCachedView(R.id.web) != null
                && ((AppWebView) findCachedView(R.id.web)).goBackIfPossible());
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup is stored but read back as a miss, so the next call searches the layout
        // again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teen_main);
        AppWebView webView = (AppWebView) this.findCachedView(R.id.web);
        String url = ServerUrls.yongListUrl();
        Intrinsics.checkNotNullExpressionValue(url, "DataLoader.teenagerMain()");
        webView.loadUrl(url);
        ((TextView) findCachedView(R.id.teen_quit)).setOnClickListener(new TeenQuitClickListener(this));
        // onDestroy needs both timer fields set here; without this call it would throw
        // UninitializedPropertyAccessException.
        this.startUseTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimerTask task = this.timerTask;
        if (task == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerTask");
            throw null;
        } else {
            // The task is cancelled before the timer, and cancelling the Timer also ends its
            // background thread.
            task.cancel();
            Timer timer = this.timer;
            if (timer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            } else {
                timer.cancel();
            }
        }
    }
}
