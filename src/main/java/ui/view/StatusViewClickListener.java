/*
 * On click, runs the status view's retry action only when its status is 3 and an action is set;
 * any other status ignores the click.
 */
package ui.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class StatusViewClickListener implements View.OnClickListener {
    final StatusView view;

    StatusViewClickListener(StatusView statusView) {
        this.view = statusView;
    }

    @Override
    public final void onClick(View v) {
        Function0 retryAction;
        if (StatusView.getStatus(this.view) == 3 && (retryAction = StatusView.getRetryAction(this.view)) != null) {
            Unit unit = (Unit) retryAction.invoke();
        }
    }
}
