package socket;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class MainSocketCenterTest {
    /** Addresses where nothing listens: every attempt fails and the center moves on. */
    @Test
    public void eachAddressIsTriedTwiceInTurn() {
        MainSocketCenter center = MainSocketCenter.get();
        center.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        center.ips.addAll(Arrays.asList("127.0.0.2", "127.0.0.3"));
        center.changeServer();
        List<String> tried = new ArrayList<>();
        Flow.waitFor(() -> {
            tried.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainSocket")) {
                if (item.msg.startsWith("connectServer")) {
                    tried.add(item.msg.replaceAll(".*==(\\S+) :.*", "$1"));
                }
            }
            return tried.size() >= 9;
        });
        // changeServer steps the index first; from the fourth attempt on, connect() keeps each address for
        // two attempts. The round then starts over about 1 s later (changeServerLate): connect()'s 5 s
        // back-off needs the index past the list, which both wraps prevent.
        String a = "127.0.0.2", b = "127.0.0.3";
        assertEquals(Arrays.asList(b, a, b, a, a, b, b, a, a), tried.subList(0, 9));
    }
}
