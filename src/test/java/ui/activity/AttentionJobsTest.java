package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class AttentionJobsTest {
    @Test
    public void fansListPagesFollowsBackAndUnfollows() throws Exception {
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
        // redrawn, the row stays followed; a second tap asks to unfollow
        list.adapter.notifyItemChanged(2);
        Flow.waitFor(() -> !list.getRecyclerView().hasPendingAdapterUpdates() && list.getRecyclerView().findViewHolderForAdapterPosition(2) != null);
        ImageView again = list.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_attentionOrFans);
        assertEquals(R.mipmap.following_followed, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.waitFor(() -> shadowOf(again.getDrawable()).getCreatedFromResId() == R.mipmap.following_added);
        assertEquals("2", Flow.detail(10003, null).getString("Follow"));
    }
}
