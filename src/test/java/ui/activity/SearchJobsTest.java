/*
 * Walks the search screen from the home hall. It checks the recently watched list and the six
 * suggested entries, and the refusal of a blank keyword. It checks the messages for no match and
 * for a failed search, and a keyword search whose single result opens a profile. Search results
 * replace the RecyclerView with id rv inside root_view, so the steps compare view references to
 * tell when new results have arrived.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Flow;
import support.Home;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    @Test
    public void searchShowsRecentAndYouMayLikeRefusesEmptyAndFindsAnchors() throws Exception {
        HomeActivity home = Home.open("alice", "alice123");
        // the room records what alice watches; this anchor is off air now
        new URL("http://127.0.0.1:18080/live/recent_look.aspx?act=add&myidx=10001&hostessidx=20005").openStream().close();
        home.findViewById(R.id.hall_search).performClick();
        SearchActivity search = Flow.next(SearchActivity.class);
        RecyclerView recent = search.findViewById(R.id.recent_rv);
        Flow.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.recent).getVisibility());
        // Tapping the recent entry starts the profile, with the anchor's id in the USERID extra.
        Home.tap(recent, 0);
        assertEquals(20005, Home.started(AnchorDetailActivity.class).getIntExtra("USERID", 0));
        LinearLayout root = search.findViewById(R.id.root_view);
        // The suggestion list sits under id rv in root_view and holds six entries before any
        // search.
        Flow.waitFor(() -> root.findViewById(R.id.rv) != null && ((RecyclerView) root.findViewById(R.id.rv)).getAdapter().getItemCount() == 6);

        // an empty keyword is refused before any request
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("  ");
        // Firing the editor's search action; the blank text is refused with a toast, and no
        // request is made.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索词不可为空", ShadowToast.getTextOfLatestToast());

        // no match says so, and so does a failed search ("#" leaves the server no keyword)
        edit.setText("zzz");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView status = search.findViewById(R.id.status_tv);
        // The status text must be both correct and visible.
        Flow.waitFor(() -> "暂无数据".contentEquals(status.getText()) && status.isShown());
        edit.setText("#");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Flow.waitFor(() -> "查找失败".equals(ShadowToast.getTextOfLatestToast()));

        // a keyword: the server's matches; a tap opens the profile
        RecyclerView before = root.findViewById(R.id.rv);
        edit.setText("mi");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new RecyclerView instance replacing the earlier one shows that the results have
        // arrived.
        Flow.waitFor(() -> root.findViewById(R.id.rv) != before);
        RecyclerView found = root.findViewById(R.id.rv);
        assertEquals(1, found.getAdapter().getItemCount());
        Home.tap(found, 0);
        assertEquals(20002, Home.started(AnchorDetailActivity.class).getIntExtra("USERID", 0));

        // no match after a match: the earlier results go
        edit.setText("zzz");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A no-match search after results removes the list from root_view altogether and shows the
        // status text again.
        Flow.waitFor(() -> root.findViewById(R.id.rv) == null);
        assertEquals("暂无数据", status.getText().toString());
    }
}
