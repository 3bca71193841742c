/*
 * Drives ChatSendUtil.sendTrumpet through a run of refused sends. Between calls it changes the
 * shared MyInfo level and coin state and the RoomConfig secret flag. Each refusal is read back as
 * the latest Robolectric toast, so the order of the steps matters.
 */
package ui.util;

import static org.junit.Assert.assertEquals;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import store.MyInfo;
import store.RoomConfig;
import ui.adapter.ChatTypeAdapter;
import ui.global.AppConfig;

/** What ChatSendUtil refuses before anything goes to the socket, and the toast the user gets. */
@RunWith(RobolectricTestRunner.class)
public class ChatGatesTest {
    private final ChatSendUtil util = new ChatSendUtil(null);

    /**
     * Returns the latest toast, not one tied to this call: a send that showed no toast would
     * return the previous call's text.
     */
    private String send(boolean canSpeak, String text, int type) {
        util.sendTrumpet(canSpeak, text, type, "", 0);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void chatAndHornGates() {
        new ChatTypeAdapter(RuntimeEnvironment.getApplication());
        AppConfig.isDebug = true;
        MyInfo.get().SpendLevel = 3;
        MyInfo.get().setCrystal(5000);
        assertEquals(s(R.string.speak_something), send(true, "", ChatTypeAdapter.PUBLIC_TYPE));
        assertEquals(s(R.string.speak_too_fast), send(false, "hi", ChatTypeAdapter.PUBLIC_TYPE));
        // 160 characters is over the public-chat length limit, so this send is refused.
        assertEquals("聊天内容最多能发送20个字符！", send(true, "x".repeat(160), ChatTypeAdapter.PUBLIC_TYPE));
        // At spend level 3, private chat is refused on level.
        assertEquals("消费等级不足80级", send(true, "psst", ChatTypeAdapter.PRIVATE_TYPE));
        assertEquals(s(R.string.speak_something), send(true, "", ChatTypeAdapter.SMALL_CHAT_TYPE));
        // At level 3 the small horn is refused on level first, even with 5000 coins.
        assertEquals("只有VIP2以上才能发送喇叭", send(true, "horn", ChatTypeAdapter.SMALL_CHAT_TYPE));
        // Level 12 passes the horn level gate, so the next refusals are on coins: 5000 is short
        // for the big horn, and 50 is short for the small one.
        MyInfo.get().SpendLevel = 12;
        assertEquals("发送喇叭需要消耗10000币,金币不足", send(true, "horn", ChatTypeAdapter.BIG_CHAT_TYPE));
        MyInfo.get().setCrystal(50);
        assertEquals("发送喇叭需要消耗100币,金币不足", send(true, "horn", ChatTypeAdapter.SMALL_CHAT_TYPE));
        MyInfo.get().setCrystal(500);
        // With 500 coins the small horn is affordable, so 101 characters trips its length limit
        // instead.
        assertEquals("喇叭内容最多能发送100个字符！", send(true, "x".repeat(101), ChatTypeAdapter.SMALL_CHAT_TYPE));
        RoomConfig.isSecret = true;
        // In a secret room the big horn is refused even at level 12.
        assertEquals(s(R.string.secret_trumpet_forbid), send(true, "horn", ChatTypeAdapter.BIG_CHAT_TYPE));
    }
}
