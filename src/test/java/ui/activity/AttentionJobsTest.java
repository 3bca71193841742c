/*
 * Exercises carol's fans list: paging with a refused load and its retry, a slow pull-to-refresh
 * back to the first page, and following then unfollowing one fan, with the server's follow count
 * checked after each change. ServerState.answer overrides the fans-list reply only inside its try
 * block, so the retry made after the block gets the normal reply. pullSlowly builds the touch
 * gesture that the refresh view reacts to.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huankuai.live.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerState;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class AttentionJobsTest {
    @Test
    public void fansListPagesFollowsBackAndUnfollows() throws Exception {
        HomeActivity home = Profiles.loginToMe("carol", "carol123", 10003);
        home.findViewById(R.id.ll_fans_mine_fra).performClick();
        AttentionListActivity list = Flow.next(AttentionListActivity.class);
        // The first page holds 10 rows.
        Flow.waitFor(() -> list.adapter.getData().size() == 10);
        // a refused next page offers a retry, which loads that page
        View[] retry = new View[1];
        // Inside this block the fans-list request answers code 0 with "Busy"; scrolling to the
        // last row asks for the next page, which then shows the load-fail footer. The one-element
        // array lets the lambda keep the footer it found.
        try (AutoCloseable refused = ServerState.answer("/live/user.aspx?act=getfanslist", own -> new JSONObject().put("code", 0).put("msg", "Busy"))) {
            list.getRecyclerView().scrollToPosition(list.adapter.getItemCount() - 1);
            Flow.waitFor(() -> (retry[0] = list.getRecyclerView().findViewById(R.id.load_more_load_fail_view)) != null && retry[0].isShown());
        }
        ((View) retry[0].getParent()).performClick();
        // The footer's parent is the clickable retry; with the override closed, the retried page
        // adds one row, 10 + 1 = 11.
        list.getRecyclerView().scrollToPosition(list.adapter.getItemCount() - 1);
        Flow.waitFor(() -> list.adapter.getData().size() == 11);

        list.getRecyclerView().scrollToPosition(0);
        // a slow pull from the top, a pixel a move, refreshes back to the first page
        Flow.waitFor(() -> !list.getRecyclerView().canScrollVertically(-1));
        // The pull is started only once the list cannot scroll further up, so the gesture reaches
        // the refresh view instead of the list.
        pullSlowly(list.refreshView);
        Flow.waitFor(() -> list.adapter.getData().size() == 10);
        Flow.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(2) != null);
        ImageView follow = list.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_attentionOrFans);
        follow.performClick();
        Flow.waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.following_followed);
        // Following the fan at position 2 raises carol's follow count to 3; unfollowing below
        // brings it back to 2.
        assertEquals("3", Flow.detail(10003, null).getString("Follow"));
        // redrawn, the row stays followed; a second tap asks to unfollow
        list.adapter.notifyItemChanged(2);
        // Rebinding the row shows that the followed state lives in the adapter's data, not only in
        // the old view.
        Flow.waitFor(() -> !list.getRecyclerView().hasPendingAdapterUpdates() && list.getRecyclerView().findViewHolderForAdapterPosition(2) != null);
        ImageView again = list.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_attentionOrFans);
        assertEquals(R.mipmap.following_followed, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.waitFor(() -> shadowOf(again.getDrawable()).getCreatedFromResId() == R.mipmap.following_added);
        assertEquals("2", Flow.detail(10003, null).getString("Follow"));
    }

    /**
     * Presses at y=100, then sends 400 moves of one pixel each, 8 ms apart (y reaching 500 at 3200
     * ms), and lifts at y=500 at 3300 ms: a 400-pixel drag spread over moves small enough to read
     * as a slow pull.
     */
    private static void pullSlowly(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 400; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 8, MotionEvent.ACTION_MOVE, 100, 100 + i, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3300, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
