/*
 * Weekly intimacy rank screen that hosts a RankFragment started at the position from the
 * "currentPosition" extra, or 11 when the extra is absent. The fragment goes in the container of
 * the same layout the room rank screen uses. The title is a fixed string, not a resource.
 */
package ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

import ui.base.TitleBarActivity;
import ui.hall.RankFragment;

public final class UserGiftRankActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gift_rank);
        int 现在位置 = getIntent().getIntExtra("currentPosition", 11);  //默认选中11
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.add(R.id.container, RankFragment.Factory.createWithRankStart(现在位置));
        trx.commit();
    }


    @Override
    protected String getTitleText() {
        return "亲密度周排行榜";
    }
}
