/*
 * Tapping the hall's live button as alice must open the real-name screen rather than the create
 * screen; waiting for realName1 first makes sure her details have loaded before the tap.
 */
package ui.activity;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.MyInfo;
import support.Flow;
import support.Home;

@RunWith(RobolectricTestRunner.class)
public class GoLiveRefusedTest {
    @Test
    public void userWithoutRealNameIsSentToCertifyFirst() {
        HomeActivity home = Home.open("alice", "alice123");
        Flow.waitFor(() -> MyInfo.get().realName1 != null);
        home.findViewById(R.id.hall_live).performClick();
        Flow.next(RealNameActivity.class);
    }
}
