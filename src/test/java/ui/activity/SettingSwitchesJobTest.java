/*
 * Checks that setting switches, cache clearing and font size persist where the app reads them. It
 * also checks that logging out clears the token but not the font size, and that another user can
 * then log in within the same run. A second SettingActivity built from scratch proves the switch
 * states were stored and not just shown.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.PreferenceStore;
import store.MyInfo;
import store.UserPreUtils;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class SettingSwitchesJobTest {
    @Test
    public void switchesFontSizeCacheAndLogOut() {
        SettingActivity s = JobSteps.settings();
        // Three switches are flipped by click and live_msg by toggle(). The message filter switch
        // must read off right after its click.
        s.findViewById(R.id.tb_gift__effect).performClick();
        s.findViewById(R.id.tb_mirror_switch).performClick();
        ((Switch) s.findViewById(R.id.live_msg_tglSound)).toggle();
        s.findViewById(R.id.msgfilter_tglSound).performClick();
        assertFalse(((Switch) s.findViewById(R.id.msgfilter_tglSound)).isChecked());
        // what the room reads
        assertFalse(s.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("liveGiftEffect", true));
        assertFalse(PreferenceStore.getBoolean(s, "Setting", "msgFilterNew", true));
        s.findViewById(R.id.clear_cache).performClick();
        // Clearing the cache updates the shown size to 0B without a wait.
        assertEquals("0B", ((TextView) s.findViewById(R.id.cache_size)).getText().toString());
        // A fresh activity reads back the stored states: gift effect off, mirror on, live message
        // sound off.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.tb_gift__effect)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.tb_mirror_switch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.live_msg_tglSound)).isChecked());

        s.findViewById(R.id.rl_font_size).performClick();
        PersonFontSizeActivity font = Flow.next(PersonFontSizeActivity.class);
        ((SeekBar) font.findViewById(R.id.sb_font_size_fit)).setProgress(50);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(font);
        assertEquals(1.1f, PreferenceStore.getDefaultFloat(font, "setting_font_size_fit", 1f), 0.001f);
        // in the default store, which a fresh start reads
        assertEquals(1.1f, font.getSharedPreferences("config", Context.MODE_PRIVATE).getFloat("setting_font_size_fit", 1f), 0.001f);

        // Logging out leads to LoginActivity with an empty token.
        s.findViewById(R.id.txt_out).performClick();
        LoginActivity login = Flow.next(LoginActivity.class);
        assertTrue(android.text.TextUtils.isEmpty(UserPreUtils.getToken()));
        // logging out clears the user's store, not the font size
        assertEquals(1.1f, login.getSharedPreferences("config", Context.MODE_PRIVATE).getFloat("setting_font_size_fit", 1f), 0.001f);

        // another user logs in on the same run
        ((EditText) login.findViewById(R.id.et_login_ac_account)).setText("bob");
        ((EditText) login.findViewById(R.id.et_login_ac_password)).setText("bob123");
        // Bob logs in within the same run, and MyInfo must switch to 10002.
        login.findViewById(R.id.v_login_with_account).performClick();
        Flow.next(HomeActivity.class);
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10002);
    }
}
