/*
 * Checks the statics that LiveApplication fills when it is created for the test run: the shared
 * application reference, the package name, the version name and code, a channel id that parses as
 * an integer, and the server addresses taken from the base config.
 */
package ui.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ServerUrls;
import store.BaseConfig;

@RunWith(RobolectricTestRunner.class)
public class LiveApplicationTest {
    @Test
    public void startSetsWhatTheCodeReads() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LiveApplication);
        assertSame(app, AppStatus.application);
        assertEquals("com.huankuai.live", AppConfig.packageName);
        assertEquals("1.0", AppConfig.versionName);
        assertEquals(1, AppConfig.versionCode);
        // parseInt throws NumberFormatException on a non-numeric channel id, and that exception
        // fails the test, so no assert is needed.
        Integer.parseInt(AppConfig.channelId);
        JSONObject dl = BaseConfig.getConfig().optJSONObject("DLInfo");
        assertEquals("127.0.0.1", dl.optString("Trans"));
        assertEquals("http://127.0.0.1:18080", ServerUrls.liveBaseUrl);
    }
}
