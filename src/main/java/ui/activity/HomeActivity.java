/*
 * Main screen with four bottom tabs, each showing one fragment in R.id.container. A tab switch
 * hides all four and shows the chosen one in a single immediate transaction. Fragments are kept in
 * fields and also recovered by tag, so instances the FragmentManager restores after recreation are
 * reused, not duplicated. onCreate sets the layout before initTabs, which selects tab 0, then
 * hooks the socket center, a network observer and the teen-mode check; the Cocos view is added
 * later, on window focus.
 */
package ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

import app.common.Logger;
import app.common.NetworkStateLiveData;

import org.cocos2dx.utils.Cocos2dxUtils;

import socket.MainSocketCenter;

import ui.base.BackExitActivity;
import ui.base.BaseFragment;
import ui.activity.teenager.TeenMainActivity;
import ui.activity.teenager.TeenModeHelper;
import ui.callback.IndexCallback;
import ui.global.AppConfig;
import ui.hall.ActivityHallFragment;
import ui.hall.HallFragment;
import ui.hall.MineFragment;
import ui.hall.RankFragment;
import ui.util.ScreenUtil;
import ui.view.TabItem;

public class HomeActivity extends BackExitActivity implements IndexCallback {

    /**
     * Index 0 live, 1 rank, 2 activity, 3 me; these match the cases in switchFragment.
     */
    private TabItem[] tabItems = new TabItem[4];
    private HallFragment hallFragment;
    private RankFragment rankFragment;
    private ActivityHallFragment activityFragment;
    private MineFragment mineFragment;
    /**
     * -1 means no tab is selected yet, so the first selectTab has nothing to deselect.
     */
    private int currentTab = -1;

    private void hideFragment( FragmentTransaction transaction, Fragment fragment) {

        // A fragment never created or restored has nothing to hide.
        if (fragment == null)
            return;

        transaction.hide(fragment);
    }

    private void showFragment( FragmentTransaction transaction, Fragment fragment, String tag) {
        if (transaction == null)
            return;

        // Adding with a tag is what lets findFragmentByTag recover the fragment later; one already
        // added is only shown.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment, tag);
        }
    }

    private void switchFragment(int index) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Each field falls back to a tag lookup, so restored fragments are hidden even before the
        // field is set.
        hideFragment(transaction, hallFragment != null ? hallFragment : fragmentManager.findFragmentByTag("hallFragment"));
        hideFragment(transaction, activityFragment != null ? activityFragment : fragmentManager.findFragmentByTag("activityFragment"));
        hideFragment(transaction, mineFragment != null ? mineFragment : fragmentManager.findFragmentByTag("mineFragment"));
        hideFragment(transaction, rankFragment != null ? rankFragment : fragmentManager.findFragmentByTag("rankFragment"));

        // The default tag matches case 0; an index outside 0 to 3 leaves fragment null, so every
        // tab stays hidden.
        String tag = "hallFragment";
        BaseFragment fragment = null;

        switch (index) {
            case 0:
                if (hallFragment == null) {
                    Fragment f = fragmentManager.findFragmentByTag(tag);
                    hallFragment = f != null ? (HallFragment) f : new HallFragment();
                }
                fragment = hallFragment;
                break;
            case 1:
                tag = "rankFragment";
                if (rankFragment == null) {
                    Fragment f = fragmentManager.findFragmentByTag(tag);
                    rankFragment = f != null ? (RankFragment) f : new RankFragment();
                }
                fragment = rankFragment;
                break;
            case 2:
                tag = "activityFragment";
                if (activityFragment == null) {
                    Fragment f = fragmentManager.findFragmentByTag(tag);
                    activityFragment = f != null ? (ActivityHallFragment) f : new ActivityHallFragment();
                }
                fragment = activityFragment;
                break;
            case 3:
                tag = "mineFragment";
                if (mineFragment == null) {
                    Fragment f = fragmentManager.findFragmentByTag(tag);
                    mineFragment = f != null ? (MineFragment) f : new MineFragment();
                }
                fragment = mineFragment;
                break;
        }

        if (fragment != null) {
            showFragment(transaction, fragment, tag);
        }
        // commitNow applies the change synchronously, so fragments are in place before selectTab
        // updates the tab items.
        transaction.commitNow();
    }

    private void selectTab(int index) {

        // Tapping the current tab does nothing. Moving from tab 0 to 1 switches fragments,
        // deselects item 0, selects item 1 and sets currentTab to 1.
        if (index == currentTab)
            return;

        switchFragment(index);

        if (currentTab != -1) {
            tabItems[currentTab].setSelected(false);
        }
        tabItems[index].setSelected(true);
        currentTab = index;
    }

    private void checkTeenMode() {
        // Runs after teen info loads: enabled mode opens TeenMainActivity, otherwise a tip dialog
        // is shown; the callback must return a value, so it returns null.
        TeenModeHelper.Companion.loadTeenInfo(()->{
            if(TeenModeHelper.Companion.isModeEnabled()){

                startActivity(new Intent(this, TeenMainActivity.class));

            }else{
                TeenModeHelper.Companion.showTeenTipDialog(this);
            }

            return null;
        });
    }

    @Override
    public void onTabClick(int index) {
        selectTab(index);
    }

    private void initTabs() {
        tabItems[0] = (TabItem) findViewById(R.id.tab_live);
        tabItems[0].setTabClickListener(this);

        tabItems[1] = (TabItem) findViewById(R.id.tab_rank);
        tabItems[1].setTabClickListener(this);

        tabItems[2] = (TabItem) findViewById(R.id.tab_activity);
        tabItems[2].setTabClickListener(this);

        tabItems[3] = (TabItem) findViewById(R.id.tab_me);
        tabItems[3].setTabClickListener(this);

        selectTab(0);
    }

    private void initCocos(){
        // onWindowFocusChanged calls this on each focus change, gained or lost, so the
        // null-context check is what stops a second init and a second view being added.
        if(Cocos2dxUtils.getContext() ==null){
            Logger.debug("cocos","初始化cocos");
            Cocos2dxUtils.getInstance().initCocos2dxView(this);
            ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)).addView(Cocos2dxUtils.getInstance().getFrameOut());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        initCocos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setTransparentStatusBar(this.getWindow());

        setContentView(R.layout.activity_home);

        initTabs();
        MainSocketCenter.get().setActivity(this);

        // The observer follows this activity's lifecycle; only state -1 shows the no-network
        // toast, other states are just logged.
        NetworkStateLiveData.getInstance(this).observe(this,(o)->{
            Logger.info(tag, "netState: "+o);
            if(o.state==-1){
                Toast.makeText(this, R.string.notNetworking, Toast.LENGTH_LONG).show();
            }
        });

        checkTeenMode();

        // A retryCount of 0 is taken as not yet set. The real display size, system bars included,
        // is stored as width in retryCount and height in mode; e.g. 1080 by 2340 gives 1080 and
        // 2340.
        if(AppConfig.retryCount==0){
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

            AppConfig.retryCount = metrics.widthPixels;
            AppConfig.mode = metrics.heightPixels;
        }
    }
}
