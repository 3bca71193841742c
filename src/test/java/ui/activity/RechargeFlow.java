package ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import store.MyInfo;
import support.Flow;
import support.Home;
import ui.dialog.PayTypeDf;

/** Steps of the recharge jobs, as the user takes them. */
public final class RechargeFlow {
    private RechargeFlow() {
    }

    /** Logs in as alice and reaches HomeActivity. */
    public static HomeActivity home() {
        HomeActivity home = Home.open("alice", "alice123");
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10001);
        return home;
    }

    /** Home → Me → 账户余额. */
    public static ReChargeDetailActivity openRecharge() {
        HomeActivity home = home();
        home.findViewById(R.id.tab_me).performClick();
        Flow.waitFor(() -> home.findViewById(R.id.rv_item_mine_fra) != null);
        row(home.findViewById(R.id.rv_item_mine_fra), "账户余额").performClick();
        return Flow.next(ReChargeDetailActivity.class);
    }

    /** The row of a list that shows text, once laid out. */
    public static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        Flow.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            rv.layout(0, 0, 1080, 5000);
            return find(rv, text) != null;
        });
        View v = find(rv, text);
        while (v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    /** The view under v showing text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Picks a pay type in the PayTypeDf the pay button opened. */
    public static void payWith(FragmentManager fm, String name) {
        Fragment[] df = new Fragment[1];
        Flow.waitFor(() -> (df[0] = fm.findFragmentByTag(PayTypeDf.class.getSimpleName())) != null && df[0].getView() != null);
        row(df[0].getView().findViewById(R.id.rv), name).performClick();
    }

    /** The next activity the app starts, as an intent. */
    public static Intent next(Class<?> type) {
        Intent[] i = new Intent[1];
        Flow.waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && type.getName().equals(i[0].getComponent().getClassName()));
        return i[0];
    }

    public static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
