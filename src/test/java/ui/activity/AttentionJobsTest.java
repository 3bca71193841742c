package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class AttentionJobsTest {
    @Test
    public void fansListPagesAndFollowsBackOnce() throws Exception {
        HomeActivity home = Profiles.loginToMe("carol", "carol123", 10003);
        home.findViewById(R.id.ll_fans_mine_fra).performClick();
        AttentionListActivity list = Flow.next(AttentionListActivity.class);
        Flow.waitFor(() -> list.adapter.getData().size() == 10);
        list.getRecyclerView().scrollToPosition(list.adapter.getItemCount() - 1);
        Flow.waitFor(() -> list.adapter.getData().size() == 11);

        list.getRecyclerView().scrollToPosition(0);
        Flow.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(2) != null);
        ImageView follow = list.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_attentionOrFans);
        follow.performClick();
        Flow.waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.following_followed);
        assertEquals("3", Flow.detail(10003, null).getString("Follow"));
        follow.performClick();
        Profiles.waitToast("Already followed");
        assertEquals("3", Flow.detail(10003, null).getString("Follow"));
    }
}
