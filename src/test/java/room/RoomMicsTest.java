/*
 * Alice opens the family list from room 30001's title and finds the row whose nickname is Mia
 * among the two mics. She taps that row's head image and must end up in room 30002 on the server,
 * with room 30001 left empty.
 */
package room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomMicsTest {
    @Test
    public void familyListShowsTheMicsAndSwitchesToOne() throws Exception {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        room.findViewById(R.id.ly_family_title).performClick();
        RecyclerView mics = room.findViewById(R.id.family_list);
        View[] other = new View[1];
        Flow.waitFor(() -> mics.getVisibility() == View.VISIBLE && mics.getAdapter() != null && mics.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand at 1000 by 200 so its rows are bound as child
        // views; without a layout, a RecyclerView has no children to search.
        mics.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        mics.layout(0, 0, 1000, 200);
        Flow.waitFor(() -> {
            for (int i = 0; i < mics.getChildCount(); i++) {
                View item = mics.getChildAt(i);
                if ("Mia".equals(((TextView) item.findViewById(R.id.nickname)).getText().toString())) other[0] = item;
            }
            return other[0] != null;
        });
        other[0].findViewById(R.id.head_image).performClick();
        Flow.waitFor(() -> Room.members(30002).contains(10001) && Room.members(30001).isEmpty());
    }
}
