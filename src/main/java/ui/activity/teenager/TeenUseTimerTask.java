/*
 * Counts teen-mode usage time in five-minute steps and stores it through UserPreUtils. Each run
 * first cancels the task if teen mode is off and reloads the count when reloadRequested is set. It
 * then adds five minutes on every run except the first.
 */
package ui.activity.teenager;

import android.app.Activity;
import android.util.Log;

import java.util.TimerTask;

import store.UserPreUtils;

import ui.util.DateTimeUtil;

public class TeenUseTimerTask extends TimerTask {

    /**
     * Static, so code outside this task can set it; the next run reloads usedMillis from the saved
     * value and clears the flag.
     */
    public static boolean reloadRequested;

    /**
     * 40 minutes, which is 2,400,000 ms.
     */
    private long limitMillis = (long) (40 * 60 * 1000);
    private boolean nightNotified;
    private long usedMillis;
    private Activity activity;
    private boolean firstTick = true;

    public TeenUseTimerTask(Activity activity) {
        this.activity = activity;
        // Starts from the saved usage, so the count carries over between tasks;
        // TeenModeChangeConsumer resets it to zero when the mode is turned on.
        usedMillis = UserPreUtils.getTeenUseTime();
    }


    @Override
    public void run() {
        tickFlag = false;
        if (!TeenModeHelper.Companion.isModeEnabled()) {
            // Cancels only this task; the Timer that runs it stays alive.
            cancel();
            return;
        }
        if (reloadRequested) {
            usedMillis = UserPreUtils.getTeenUseTime();
            reloadRequested = false;
        }

        if (DateTimeUtil.isInRange("22:00", "06:00", "HH:mm") && !nightNotified) {
            nightNotified = true;
        }

        if (usedMillis >= limitMillis && !tickFlag) {
            // limit reached; no action is taken here
        }
        if (!firstTick) {
            // Example: a saved 10 minutes stays at 10 on the first run, then becomes 15 and 20 on
            // the next two runs, which are five minutes apart when scheduled as in
            // TeenMainActivity.
            usedMillis += (5 * 60 * 1000);
            UserPreUtils.saveTeenUseTime(usedMillis);
            Log.i("TeenagerTimerTask", "运行之后" + usedMillis);
        }
        firstTick = false;
    }

    private boolean tickFlag;
}
