/*
 * Watches a room as bob and exercises two chat links. The follow button in the entry line must
 * make the server record bob as following the anchor. The clickable tail of a mission line must
 * open WebActivity on the dice event URL.
 */
package room;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.ServerUrls;

import entity.ChatMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.Flow;
import ui.activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatLinksTest {
    @Test
    public void followFromChatAndDiceEventLink() throws Exception {
        RoomActivity room = RoomFlow.watch("bob", "bob123");
        RoomChatFragment chat = (RoomChatFragment) GiftFlow.fragment(room, RoomChatFragment.class);
        // Bob does not follow the anchor, so his chat gets the follow line on entry; tap its button.
        View[] follow = new View[1];
        // The lambda stores the found view in the array so it can be clicked after the wait.
        Flow.waitFor(() -> (follow[0] = GiftFlow.find(RoomFlow.chatList(room), v -> v.getId() == R.id.btn_attention)) != null);
        follow[0].performClick();
        // The room then shows the follow notice text in chat.
        Flow.waitFor(() -> RoomFlow.shows(room, "关注了主播"));
        // The anchor's detail, read with bob's token, now reports IsMyFriend as 1.
        assertEquals(1, Flow.detail(20001, "tok10002").getInt("IsMyFriend"));
        // A mission line (type 5) links its "go to the lucky draw" tail to the dice event page.
        chat.onMessageReceived(new ChatMessageBean("Daily mission done! " + room.getString(R.string.dialog_daily_goto_lottery), ChatMessageBean.TYPE_ANCHOR_MISSION_MSG));
        TextView[] line = new TextView[1];
        // Only a shown TextView whose text starts with the mission line matches, which skips any
        // recycled or hidden rows.
        Flow.waitFor(() -> (line[0] = (TextView) GiftFlow.find(RoomFlow.chatList(room), v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().startsWith("Daily mission"))) != null);
        Spanned text = (Spanned) line[0].getText();
        // The first clickable span is the linked tail; clicking it starts the activity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(line[0]);
        Intent web = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page address travels as the webUrl extra.
        assertEquals(ServerUrls.diceEventUrl(), web.getStringExtra("webUrl"));
    }
}
