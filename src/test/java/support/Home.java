package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import org.robolectric.RuntimeEnvironment;

import ui.activity.HomeActivity;
import ui.activity.LoginActivity;

/** Logs in from the launcher to the home screen; taps list rows; what the screens start. */
public final class Home {
    private Home() {
    }

    /** Logs in from the login screen the launcher leads to. */
    public static void logIn(LoginActivity login) {
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
    }

    public static HomeActivity open(String account, String password) {
        logIn(Flow.loginScreen(account, password));
        return Flow.next(HomeActivity.class);
    }

    /** The next activity intent the app starts for the given class (earlier ones are skipped), not created. */
    public static Intent started(Class<?> type) {
        Intent[] i = new Intent[1];
        Flow.waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(type.getName()));
        return i[0];
    }

    /** Scrolls a list to row pos and taps it. */
    public static void tap(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        Flow.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** Lets the main looper and background work run for ms milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        Flow.waitFor(() -> System.currentTimeMillis() > end);
    }
}
