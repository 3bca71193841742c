/*
 * Feeds the room socket worker one enter-result frame (command 0x80000220) per result code and
 * captures what the room is told through an EventBus subscriber: the action number, or for action
 * 101 its first object, the message. Codes 0 and 1 both give action 100, and every other listed
 * code gives a text; code 11's text includes nParam[3], here 7, as minutes.
 */
package socket;

import static org.junit.Assert.assertEquals;

import event.RoomEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each enter result code of 0x80000220 and the message the room shows for it. */
@RunWith(RobolectricTestRunner.class)
public class EnterResultTest {
    /**
     * Written by the subscriber and reset to null before each frame, so a frame that posts nothing
     * fails its assertion.
     */
    private Object last;

    @Subscribe
    public void on(RoomEvent e) {
        // For action 101 the message is kept, otherwise the action number; so 0 and 1 compare
        // against 100.
        last = e.action == 101 ? e.objects[0] : e.action;
    }

    @Test
    public void eachResultCodeGivesItsMessage() {
        Map<Integer, Object> table = new LinkedHashMap<>();
        table.put(0, 100);
        table.put(1, 100);
        table.put(2, "房间密码错误");
        table.put(5, "该房间只有VIP可以进入");
        table.put(15, "该房间只有VIP可以进入");
        table.put(16, "该房间只有大亨，主持以上级别可以进入");
        table.put(6, "被列入房间黑名单，不能进入");
        table.put(8, "房间人满，不能进入");
        table.put(9, "房间关闭不能进房间");
        table.put(10, "账号在另一地点重复登录");
        table.put(11, "您被踢出房间，还差7分钟才能进入！");
        table.put(20, "房间人数已达到上限，稍后再进");
        table.put(21, "等级不够，努力升级，2级以后自由进出高级区");
        table.put(22, "客户端版本太低");
        table.put(100, "账号密码错误");
        table.put(42, "登录房间失败！");
        RoomSocketWorker w = new RoomSocketWorker(null, null);
        EventBus.getDefault().register(this);
        for (Map.Entry<Integer, Object> e : table.entrySet()) {
            Struct.AVEnterVIPRoomRes res = new Struct.AVEnterVIPRoomRes();
            res.nResult = e.getKey();
            // Set for every code, though only code 11's message shows it.
            res.nParam[3] = 7;
            Struct.AVHeader h = new Struct.AVHeader();
            h.nCommandID = 0x80000220;
            // The header area of the buffer is left zeroed; the worker receives the header
            // separately as h.
            CBuffer b = new CBuffer(Struct.AVHeader.nBufferLen + Struct.AVEnterVIPRoomRes.nBufferLen);
            System.arraycopy(res.GetBuffer(), 0, b.m_buffer, Struct.AVHeader.nBufferLen, Struct.AVEnterVIPRoomRes.nBufferLen);
            last = null;
            // The assertion right after relies on the event being delivered on this thread during
            // receive, which EventBus's default posting mode does.
            w.receive(b, h);
            assertEquals("result " + e.getKey(), e.getValue(), last);
        }
    }
}
