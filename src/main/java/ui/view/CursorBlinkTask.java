/*
 * Runs on a timer thread, so it calls postInvalidate rather than invalidate to request the redraw
 * on the UI thread.
 */
package ui.view;

import java.util.TimerTask;

/**
 * 切换光标显示状态并重绘
 */
class CursorBlinkTask extends TimerTask {
    final SeparatedEditText owner;

    CursorBlinkTask(SeparatedEditText separatedEditText) {
        this.owner = separatedEditText;
    }

    @Override
    public void run() {
        this.owner.cursorVisible = !this.owner.cursorVisible;
        this.owner.postInvalidate();
    }
}
