/*
 * Screen that hosts a RankFragment created for rank type 3 in the container of the
 * activity_user_gift_rank layout, titled with the room rank string. The layout is set before the
 * transaction so that R.id.container exists when the fragment attaches.
 */
package ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

import ui.base.TitleBarActivity;
import ui.hall.RankFragment;

public final class RoomLoveRankActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gift_rank);
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.add(R.id.container, RankFragment.Factory.createByRankType(3));
        trx.commit();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.rank_room_title);
    }

}
