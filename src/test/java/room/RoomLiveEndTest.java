package room;

import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import room.view.RoomEndAudienceF;
import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomLiveEndTest {
    @Test
    public void anchorEndingShowsTheViewersEndCardWithTheNewFans() throws Exception {
        RoomActivity room = RoomFlow.watch("bob", "bob123");
        RoomFlow.followAnchor(room);
        Room.endLive(30001);
        Flow.waitFor(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RoomEndAudienceF && f.getView() != null
                && "New fans: 1".equals(((TextView) f.getView().findViewById(R.id.add_fans)).getText().toString())));
    }
}
