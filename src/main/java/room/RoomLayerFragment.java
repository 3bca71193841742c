/*
 * Hosts the room's layered panels. initView registers for RoomLayerEvent, binds views, commits the
 * Cocos fragment synchronously into svg_container, then builds the four panels on the same root
 * view and hands the Cocos fragment to the gift panel. destroyPanels unregisters this fragment and
 * each panel from their events, while onDestroyView only releases the view bindings. Layer events
 * show toasts or open the quick recharge dialog.
 */
package room;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huankuai.live.R;

import event.RoomLayerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.hall.CocosAnimationFragment;
import ui.base.BaseFragment;
import ui.dialog.QuickRechargeDialogFragment;
import ui.util.ToastUtils;

public class RoomLayerFragment extends BaseFragment {
    private LiveChatFragment videoPanel;
    private RoomOverlayPanel overlayPanel;
    private RoomGiftPanel giftPanel;
    private RoomPanel chatPanel;

    private RoomEventHandler[] panels;
    private CocosAnimationFragment cocosFragment;

    private FragmentActivity activity;
    private FragmentManager mFragmentManager;
    private Unbinder unbinder;
    protected View contentView;

    @Override
    protected void initView(View view) {
        // Registered before the panels exist. destroyPanels checks registration, so a second call
        // does nothing.
        EventBus.getDefault().register(this);
        
        contentView = getView();
        // 初始化activity
        activity = (FragmentActivity) context;
        // 初始化ButterKnife
        unbinder = ButterKnife.bind(this, contentView);

        mFragmentManager = getChildFragmentManager();
        // 初始化各个组件
        ViewGroup group = (ViewGroup) contentView;
        // Must come before RoomGiftPanel is created, since setEffectView hands over this committed
        // fragment.
        addCocosFragment();
        videoPanel = new LiveChatFragment(activity, group, mFragmentManager);
        giftPanel = new RoomGiftPanel(activity, group, mFragmentManager);
        giftPanel.setEffectView(cocosFragment);
        overlayPanel = new RoomOverlayPanel(activity, group, mFragmentManager);
        chatPanel = new RoomPanel(activity, group, mFragmentManager);
        panels = new RoomEventHandler[]{
                videoPanel, giftPanel, overlayPanel, chatPanel
        };
    }

    private void addCocosFragment() {
        cocosFragment = new CocosAnimationFragment();
        // commitNow attaches the fragment synchronously, before the panels are built.
        if (cocosFragment.isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.svg_container,cocosFragment,"cocosFragment");
        transaction.commitNow();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_room_layer;
    }

    /**
     * Panels are only unregistered here, not released. panels is then nulled, so a repeat call
     * skips the loop.
     */
    public void destroyPanels() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (panels != null) {
            for (int i = 0; i < panels.length; i++) {
                panels[i].unregisterEvents();
            }
            panels = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLayerEvent event){
        switch (event.action) {
            // Action 1: objects[0] tells whether objects[1] is a string resource id or a literal
            // string. Action 2 opens quick recharge.
            case 1:
                if ((Boolean) event.objects[0]) {
                    ToastUtils.show((Integer) event.objects[1]);
                } else {
                    ToastUtils.show((String) event.objects[1]);
                }
                break;
            case 2:{
                new QuickRechargeDialogFragment().showDialog(getChildFragmentManager());
                break;
            }
            default:
                break;
        }
    }

}
