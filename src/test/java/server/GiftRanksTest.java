package server;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import support.Flow;

public class GiftRanksTest {
    @Test
    public void aGiftCountsInTheDayListAndItsOwnGiftsWeekStar() throws Exception {
        LiveServer.reset();
        // the seed's Rose to Ora (20011) is 3 days old: on the week lists, not on the day list
        assertEquals("-1 10 10 -1", num(61) + " " + num(62) + " " + num(1) + " " + num(2));
        // dave gives her two Hearts (2 x 100)
        assertEquals(1, new JSONObject(Flow.server("/Live/NoBroadcasting_GiveGift.aspx?act=NoBdGiveGift&avataridx=2&avatarnum=2&touseridx=20011", "tok10005")).getInt("code"));
        assertEquals("200 210 10 200", num(61) + " " + num(62) + " " + num(1) + " " + num(2));
    }

    /** Ora's num on the unpaged rank of the type (61 day, 62 week, else a gift's week star), -1 when she is not on it. */
    private static long num(int type) throws Exception {
        JSONArray a = new JSONObject(Flow.server("/Live/top_list2.aspx?act=" + type, null)).getJSONObject("data").getJSONArray("DataList");
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getInt("useridx") == 20011) return a.getJSONObject(i).getLong("num");
        return -1;
    }
}
