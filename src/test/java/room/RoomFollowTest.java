package room;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomFollowTest {
    @Test
    public void followTheAnchorFromTheRoom() throws Exception {
        RoomActivity room = RoomFlow.watch("bob", "bob123");
        View follow = RoomFlow.followAnchor(room);
        Flow.waitFor(() -> RoomFlow.said(room, "关注了主播") && follow.getVisibility() != View.VISIBLE);
        URLConnection c = new URL("http://127.0.0.1:18080/live/User.aspx?act=UserDetail&uid=20001").openConnection();
        c.setRequestProperty("token", "tok10002");
        try (InputStream in = c.getInputStream()) {
            assertEquals(1, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getInt("IsMyFriend"));
        }
    }
}
