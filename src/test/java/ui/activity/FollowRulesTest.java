/*
 * Checks carol's following list: pinning moves a row to the top and marks it, unfollowing after a
 * confirm dialog and following again change the server's follow count, and unpinning restores the
 * plain order. row waits for a row to be laid out before reading one of its views, while bean
 * reads the adapter's data, so each check looks at both the drawn row and the model.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import entity.AttentionListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class FollowRulesTest {
    /**
     * Set by the test before row or bean is called; both read it.
     */
    private AttentionListActivity list;

    /**
     * Waits because the holder at a position exists only once the RecyclerView has laid it out
     * after the latest change.
     */
    private View row(int position, int id) {
        Flow.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private AttentionListBean.AttentionBean bean(int position) {
        return (AttentionListBean.AttentionBean) list.adapter.getData().get(position);
    }

    @Test
    public void followStateAfterPinUnfollowAndFollow() throws Exception {
        HomeActivity home = Profiles.loginToMe("carol", "carol123", 10003);
        home.findViewById(R.id.ll_attention_mine_fra).performClick();
        list = Flow.next(AttentionListActivity.class);
        // Carol follows two users; 10101 comes first before any pinning.
        Flow.waitFor(() -> list.adapter.getData().size() == 2);
        assertEquals(10101, bean(0).getUserid());

        // pin the second: it comes first, marked pinned
        row(1, R.id.tv_top).performClick();
        Flow.waitFor(() -> bean(0).getUserid() == 10102);
        assertTrue(bean(0).getIsTop());
        assertEquals("Unpin", ((TextView) row(0, R.id.tv_top)).getText().toString());

        // unfollow the other after the confirm dialog
        row(1, R.id.tv_follow).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.waitFor(() -> !bean(1).isAttention());
        // The follow count goes from 2 to 1 on unfollowing and back to 2 on following again.
        assertEquals("1", Flow.detail(10003, null).getString("Follow"));
        assertEquals("Follow", ((TextView) row(1, R.id.tv_follow)).getText().toString());

        // follow again
        row(1, R.id.tv_follow).performClick();
        Flow.waitFor(() -> bean(1).isAttention());
        assertEquals("2", Flow.detail(10003, null).getString("Follow"));

        // unpin: back to the plain order
        row(0, R.id.tv_top).performClick();
        // After unpinning, 10101 is first again and the other row is no longer pinned.
        Flow.waitFor(() -> bean(0).getUserid() == 10101 && !bean(1).getIsTop());
    }
}
