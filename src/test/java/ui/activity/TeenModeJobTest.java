/*
 * Walks teen mode on and off from the settings screen. The toggle opens the password screen, and
 * the same four digits entered twice turn the mode on and reach the teen home; the server's record
 * for user 10001 then reports IsYong 1. Quitting asks for the password: a wrong one gives a
 * verify-failure toast, and the kept one returns to the home screen with the mode off.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Flow;
import ui.activity.teenager.TeenMainActivity;
import ui.activity.teenager.TeenModeHelper;
import ui.activity.teenager.TeenPswActivity;

@RunWith(RobolectricTestRunner.class)
public class TeenModeJobTest {
    @Test
    public void teenModeOnAndOffWithItsPassword() throws Exception {
        SettingActivity s = JobSteps.settings();
        s.findViewById(R.id.tb_teen_mode).performClick();
        TeenPswActivity set = Flow.next(TeenPswActivity.class);
        // The first entry sets the password and the second confirms it; only a matching pair turns
        // the mode on.
        JobSteps.enter(set, "1234");
        JobSteps.enter(set, "1234");
        TeenMainActivity main = Flow.next(TeenMainActivity.class);
        assertTrue(TeenModeHelper.isModeEnabled());
        assertTrue(Flow.server("/Live/Yong/Yong.aspx?act=CreateYongSelect", "tok10001").contains("\"IsYong\":1"));

        main.findViewById(R.id.teen_quit).performClick();
        TeenPswActivity close = Flow.next(TeenPswActivity.class);
        JobSteps.enter(close, "9999");
        // Waiting until the latest toast is no longer the mode-on toast makes sure the answer to
        // the wrong password has arrived before it is checked.
        Flow.waitFor(() -> !JobSteps.getString(R.string.teen_open).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(JobSteps.getString(R.string.teen_verify_fail), ShadowToast.getTextOfLatestToast());
        JobSteps.enter(close, "1234");
        Flow.next(HomeActivity.class);
        assertFalse(TeenModeHelper.isModeEnabled());
    }
}
