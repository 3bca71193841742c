/*
 * Feeds a ViewPager2 from a fixed list of fragments that are already built: createFragment returns
 * the list element at the position instead of constructing one, and the count is the list's
 * current size.
 */
package ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import ui.base.BaseFragment;

public final class FragmentListAdapter extends FragmentStateAdapter {
    /**
     * Held by reference, so changes to the caller's list change the count.
     */
    private final List<? extends BaseFragment> datas;
    
    public FragmentListAdapter(List<? extends BaseFragment> datas, FragmentActivity aty) {
        super(aty);
        this.datas = datas;
    }
    
    @Override
    public Fragment createFragment(int position) {
        return datas.get(position);
    }
    
    @Override
    public int getItemCount() {
        return datas.size();
    }
}
