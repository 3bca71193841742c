package ui.dialog;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.huankuai.live.R;

/**
 * A checked tab shows its page; tab ids and pages share one order (see TabPageChangeListener for
 * the other direction).
 */
final class GiftTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GiftDialog host;

    GiftTabCheckListener(GiftDialog host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = host.getTabIds().indexOf(checkedId);
        if (index >= 0) {
            ((ViewPager) host.findViewById(R.id.gift_vp)).setCurrentItem(index);
        }
    }
}
