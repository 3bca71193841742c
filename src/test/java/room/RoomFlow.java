package room;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.AnchorInfo;
import entity.UserDetailResponseBean;

import store.MyInfo;
import support.Flow;
import support.Home;
import ui.activity.HomeActivity;

/** Log in from the launcher and open an anchor's room the way the hall's tap does. */
final class RoomFlow {
    private RoomFlow() {
    }

    static HomeActivity home(String account, String password) {
        HomeActivity home = Home.open(account, password);
        Flow.waitFor(() -> MyInfo.get().getUserid() > 0);
        return home;
    }

    /** The hall's item for the anchor: the server's liveRoomInfo. */
    static AnchorInfo anchor(int uid) {
        try {
            return new Gson().fromJson(Flow.server("/live/User.aspx?act=UserDetail&uid=" + uid, null), UserDetailResponseBean.class).getData().liveRoomInfo;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static RoomActivity enter(HomeActivity home, AnchorInfo anchor) {
        new RoomLauncher(home).enterRoom(anchor, false);
        return Flow.next(RoomActivity.class);
    }

    /** Logs in and enters the anchor 20001's room; returns once the audience row shows users. */
    static RoomActivity watch(String account, String password) {
        return watch(home(account, password), 20001);
    }

    static RoomActivity watch(HomeActivity home, int anchor) {
        RoomActivity room = enter(home, anchor(anchor));
        RecyclerView users = room.findViewById(R.id.room_users);
        Flow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        return room;
    }

    /** Taps the room's follow button once it shows (the follow state is known); returns it once hidden again. */
    static View followAnchor(RoomActivity room) {
        View follow = room.findViewById(R.id.peer_follow);
        Flow.waitFor(() -> follow.hasOnClickListeners() && follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        Flow.waitFor(() -> follow.getVisibility() != View.VISIBLE);
        return follow;
    }

    static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The lines the room's chat list holds. */
    static java.util.List<String> chat(android.app.Activity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        if (list != null && list.getAdapter() instanceof ui.adapter.LiveChatMessageAdapter) {
            for (entity.ChatMessageBean b : ((ui.adapter.LiveChatMessageAdapter) list.getAdapter()).getData()) out.add(b.getContent());
        }
        return out;
    }

    static boolean said(android.app.Activity a, String text) {
        for (String s : chat(a)) if (s != null && s.contains(text)) return true;
        return false;
    }

    /** Picks the send dialog's tab with this title (null: as it opens), writes the text and sends it. */
    static void send(android.app.Dialog d, String tab, String text) {
        if (tab != null) {
            View t = GiftFlow.find(d.getWindow().getDecorView(), v -> v instanceof TextView && tab.contentEquals(((TextView) v).getText()));
            while (!t.hasOnClickListeners()) t = (View) t.getParent();
            t.performClick();
        }
        ((android.widget.EditText) d.findViewById(R.id.chat_txt_editTxt)).setText(text);
        d.findViewById(R.id.btn_send).performClick();
    }

    /** The room's chat list, laid out so its last rows are bound. */
    static View chatList(android.app.Activity a) {
        View list = a.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Whether a bound chat row shows the text in a TextView that is visible up to the row. */
    static boolean shows(android.app.Activity a, String text) {
        return GiftFlow.find(chatList(a), v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    /** A finger drags the room's slide view up from near its bottom to near its top and lifts. */
    static void swipeUp(RoomActivity room) {
        View slide = room.findViewById(R.id.view_root);
        float h = slide.getHeight();
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h * 0.9f, 0));
        for (int i = 1; i <= 8; i++) slide.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10, h * (0.9f - i * 0.1f), 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 10, h * 0.1f, 0));
    }
}
