/*
 * Drives the room's gift and entrance visuals. It wires the gift button, quick-send bar, bullet
 * lanes, custom-drawn gift view and a notice queue inside the container, and receives GiftEvent
 * posts on the main thread. Incoming gift events become chat lines (posted as RoomSocketEvent),
 * notice or bullet entries, and animations queued on the effect fragment given through
 * setEffectView. Outgoing gifts flow from the dialog or quick bar through onGiftSent, which picks
 * a socket action by gift index and type. Entrance effects depend on guard level, spend level,
 * host level and rank icon.
 */
package room;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huankuai.live.R;

import entity.ApproachInfo;
import entity.AvatarShowBean;
import entity.ChatFont;
import entity.ChatMessageBean;
import entity.GiftItem;
import entity.GiftItemData;
import entity.IGiftItemData;
import entity.RoomInfo;
import entity.SVGInfo;
import entity.SendGiftInfo;
import entity.UserDetailInfo;

import event.GiftEvent;
import event.RoomSocketEvent;

import app.common.EmptyUtil;
import app.common.Logger;

import app.gift.LevelAnimations;
import app.gift2.GiftQueueManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import socket.RoomSocketWorker;
import socket.Struct;

import store.BaseConfig;
import store.GiftConfig;
import store.MyInfo;
import store.ProtocolDef;
import store.RoomConfig;
import store.UserPreUtils;

import ui.hall.CocosAnimationFragment;
import ui.callback.GiftSendCallback;
import ui.callback.SendGiftHelper;
import ui.dialog.GiftDialog;
import ui.util.GiftDataCache;
import ui.util.ToastUtils;
import ui.util.UiUtils;
import ui.view.CustomView;
import ui.view.GiftQuickView;
import ui.view.animation.BulletLayout;
import ui.view.animation.ApproachAdapter;
import ui.view.animation.ChatFontAdapter;
import ui.view.animation.GiftBulletAdapter;

public class RoomGiftPanel extends RoomEventHandler implements View.OnClickListener, GiftSendCallback, GiftQuickView.QuickListener {
    /**
     * 是否开启礼物特效
     */
    private boolean giftEffectEnabled = true;
    private LinearLayout giftContentLayout;
    private GiftQueueManager giftQueue;

    private CocosAnimationFragment effectView;
    private GiftDialog giftDialog;
    private GiftQuickView quickView;
    private GiftBulletAdapter giftBulletAdapter;
    private BulletLayout bulletLayout;
    private ChatFontAdapter bulletAdapter;
    private CustomView customView;

    private BulletLayout approachBulletLayout;
    private ApproachAdapter approachAdapter;
    /**
     * Set once a welcome bullet from the anchor's effect list has been shown, so later
     * ACTION_DISPLAY_AVATOR_STAR events are ignored. Nothing in this class resets it.
     */
    private boolean welcomeShown = false;

    public RoomGiftPanel(FragmentActivity activity, ViewGroup container,
                         FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        //根据设置决定是否开启礼物特效
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        giftEffectEnabled = sharedPreferences.getBoolean("liveGiftEffect", true);

        // Views are looked up in the container here, so the layout must already hold the gift
        // button and every other id used by initViews.
        initViews();
    }

    /**
     * Builds a bullet entry shown as coming from the given user. The face, nickname and user id
     * come from that user, the place text comes from the effect item's name, and the content is
     * the greeting passed in.
     */
    private ChatFont buildChatFont(UserDetailInfo anchorInfo, AvatarShowBean.ItemBean msg,String content) {
        ChatFont font = new ChatFont();

        font.sFacePath = anchorInfo.getHeadImg();
        font.sFromUser = anchorInfo.getNickName();
        font.colorFromUser = anchorInfo.getUserid();

        font.currentHostID = anchorInfo.getUserid();
        font.livehome = msg.getItemname();
        font.nIsMobileLittleHorn = 2;
        font.sChatContent = content;
        return font;
    }

    /**
     * Queues a plain animation with the given type and no heads or count. It is skipped when there
     * is no effect view or gift effects are off in settings. The lucky-win path uses type 25000.
     */
    private void showGiftEffect(int roomType) {
        if (effectView == null) return;

        if (!giftEffectEnabled) {
            Logger.info("ansel", "礼物特效关了");
            return;
        }
        effectView.enqueueAnimationOf(roomType, 0, null, null, 0);
    }

    /**
     * The dialog is created once and reused. The effect view is handed over as its dialog listener
     * only at creation, so an existing dialog keeps whatever effect view was set at that time.
     */
    private void showGiftDialog(int anchorId, String anchorName) {
        if (giftDialog==null){
            giftDialog = new GiftDialog(activity);
            giftDialog.setSendListener(this);
            giftDialog.setDialogListener(effectView);
        }
        giftDialog.showFor(anchorId, anchorName);
    }

    /**
     * 播放礼物特效
     */
    private void playGiftAnimation(GiftItemData gift) {
        if (effectView == null) return;
        // Gifts unknown to BaseConfig show nothing. A gift with an SVGA URL plays that. Otherwise
        // its EffectId string is parsed as an int and used with the sender and receiver heads and
        // the count.
        GiftItem giftItem = BaseConfig.getGiftItemById(gift.getGiftIdx());
        if (giftItem != null) {
            if (EmptyUtil.isNotEmpty(giftItem.SvgaUrl)) {
                effectView.enqueueSvga(new SVGInfo(giftItem));
            }else{
                effectView.enqueueAnimationOf(gift.nItemIndex, Integer.parseInt(giftItem.EffectId), gift.szFHead, gift.szTHead, gift.nSendNum);
            }
        }
    }


    private void showAnimationItem(IGiftItemData giftData) {
        if (giftBulletAdapter != null) {
            giftBulletAdapter.enqueue(giftData);
        }
    }

    private void postChatMessage(ChatMessageBean msg) {
        Logger.debug(tag, "postChatEvent" + msg.getContent());
        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_ADD_MESSAGE, msg));
    }

    private void showCustomGift(GiftItemData gift) {
        if (gift == null) return;
        // The gift is pushed into the shared cache before loadGift so the custom view can read it
        // from there.
        GiftDataCache.getInstance(activity.getApplicationContext()).pushGift(gift);
        customView.loadGift();
    }

    private void showGiftNotice(GiftItemData gift) {
        Logger.info(tag, "礼物展示");
        // Mobile gifts go to the on-screen notice queue; all others become a broadcast chat line.
        // A sender id of 0 is shown as "神秘人". Example: A sending 3 of gift G to B gives "广播:A 送给 B
        // 3个G".
        if (GiftConfig.isMobileGift(gift)) {
            giftQueue.enqueueGift(gift);
        }else {
            String giftName = GiftConfig.getGiftName(gift.getGiftIdx());
            String sb = "广播:" +
                    (gift.getFromUserId() == 0 ? "神秘人" : gift.getFromUserName()) +
                    " 送给 " +
                    gift.getToUserName() +
                    " " +
                    gift.getGiftNum() +
                    "个" +
                    giftName;
            postChatMessage(new ChatMessageBean(sb,ChatMessageBean.TYPE_SINGLE_MSG));
        }
    }

    /**
     * Shows the gift on the quick bar, then routes it by index. Index 2001 posts a world-gift
     * action. For any other index, TypeDB is parsed: types 200 and 300 post a big-gift action with
     * the target name; types 400 and 410 post a multiroom gift item only when the target is the
     * current anchor or one of the room's anchors, and otherwise a toast ends it; every other type
     * posts the confer-item request. Non-numeric index or TypeDB values throw
     * NumberFormatException.
     */
    @Override
    public void onGiftSent(final SendGiftInfo info) {
        quickView.showGift(info);

        int giftIndex = Integer.parseInt(info.giftItem.index);
        if (giftIndex != 2001) {
            int giftType = Integer.parseInt(info.giftItem.TypeDB);
            if (giftType == 200 || giftType == 300) {
                EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_SEND_BIG_GIFT, giftIndex, info.toUserId, info.toName));
                return;
            }
            if (giftType == 400 || giftType == 410) {
                int toUserId = info.toUserId;
                if (toUserId != RoomConfig.anchorId && !RoomSocketWorker.roomInfo.hasAnchor(toUserId)) {
                    ToastUtils.show("非开播主播不能赠送卫星");
                    return;
                }
                EventBus.getDefault().post(new RoomSocketEvent(ProtocolDef.AV_MULTIROOM_GIFT_ITEM, giftIndex, info.toUserId, info.num));
                return;
            }
            EventBus.getDefault().post(new RoomSocketEvent(ProtocolDef.AV_MULTIROOM_CONFERITEM_NEW, giftIndex, info.toUserId, info.num, true));
        } else {
            EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_SEND_WORLD_GIFT, giftIndex, info.toUserId, info.toName, ""));
        }
    }

    /**
     * Runs on the main thread. Each case casts event.objects to the types its producer posts, so a
     * mismatched payload throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        switch (event.action) {
            case GiftEvent.ACTION_SEND_GIFT_LEFT: {
                GiftItemData gift = (GiftItemData) event.objects[0];
                showGiftNotice(gift);
                playGiftAnimation(gift);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_LUCKY_MESSAGE: {
                //广播win的消息
                final Struct.AVOddsRes resp = (Struct.AVOddsRes) event.objects[0];
                StringBuilder sb = new StringBuilder();
                sb.append("广播:恭喜");

                // Sums the multiplier over every hit tier, each count weighted by its tier.
                // Example: nOdds10=1 and nOdds50=1 give 1*10 + 1*50 = 60.
                final int multi = resp.nOdds10 * 10 + resp.nOdds50 * 50 +
                        resp.nOdds100 * 100 + resp.nOdds500 * 500;

                int id = UserPreUtils.getMyId();
                String name;
                // When the local user is the sender, the name is "你" and nCash is added to the
                // local crystal balance. In every other case, the name is the trimmed text of
                // szReserve. Only the sender's balance is updated.
                if (resp.nFromUseridx == id || resp.nToUseridx == id) {
                    if (resp.nFromUseridx == id) {
                        name = "你";
                        MyInfo.get().setCrystal(MyInfo.get().getCrystal() + resp.nCash);
                    } else {
                        name = new String(resp.szReserve).trim();
                    }
                } else {
                    name = new String(resp.szReserve).trim();
                }
                sb.append(name);
                String giftName = GiftConfig.getGiftName(resp.nindex);
                sb.append("送出的");
                if (!TextUtils.isEmpty(giftName)) {
                    sb.append(giftName).append(",");
                } else {
                    sb.append("幸运道具" + ",");
                }
                sb.append("中得" + multi + "倍大奖!");

                //消息应该发送给主播 或者 送礼者
                boolean show = resp.nFromUseridx == id;
                // show ends up true when the local user is the sender or receiver, or when the
                // room anchor is on either side.
                if (!show) {
                    show = resp.nToUseridx == id;
                }
                if (!show) {
                    show = resp.nFromUseridx == RoomConfig.anchorId ||
                            resp.nToUseridx == RoomConfig.anchorId;
                }
                // Wins of 500x or more always reach chat. When show is set, the notice queue is
                // offset for the sender, and only the sender also gets the 25000 effect. Smaller
                // wins are posted only for the local sender and only when multi is above 0; for
                // example, a 60x win by someone else posts nothing.
                if (multi >= 500) {
                    postChatMessage(new ChatMessageBean(sb.toString(), ChatMessageBean.TYPE_SENIOR_SYSTEM_MSG));
                    if (show) {
                        giftQueue.setChildOffset(resp.nFromUseridx);
                        if (resp.nFromUseridx == id) {
                            showGiftEffect(25000);
                        }
                    }
                } else {
                    if (show && multi > 0 && resp.nFromUseridx == id) {
                        postChatMessage(new ChatMessageBean(sb.toString(), ChatMessageBean.TYPE_SENIOR_SYSTEM_MSG));
                    }
                }
                break;
            }
            case GiftEvent.ACTION_DISPLAY_LUXURIOUS: {
                GiftItemData gift = (GiftItemData) event.objects[0];
                // Index 2001 and a count of 40005 skip the bullet lane, but the flying chat line
                // and the animation are still produced.
                boolean shouldDisplay = gift.getGiftIdx() != 2001 && gift.getGiftNum()!=40005;
                if (shouldDisplay) {
                    showAnimationItem(gift);
                }
                postFlyingMessage(gift);
                playGiftAnimation(gift);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_BULLET: {
                ChatFont font = (ChatFont) event.objects[0];
                // bulletAdapter is created in initViews during construction, so it is set by the
                // time events arrive.
                bulletAdapter.add(font);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_MULTIROOM_GIFT_SHOW: {
                GiftItemData gift = (GiftItemData) event.objects[0];
                // A null gift returns from onEvent as a whole, not just from this case.
                if (gift == null) return;
                showAnimationItem(gift);
                playGiftAnimation(gift);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_GIFT_DRAW: {
                showCustomGift((GiftItemData) event.objects[0]);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_GIFT_DIALOG: {
                int anchorId = (Integer) event.objects[0];
                String anchorName = (String) event.objects[1];
                showGiftDialog(anchorId, anchorName);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_TOP_RUN: {
                showAnimationItem((IGiftItemData) event.objects[0]);
                break;
            }
            case GiftEvent.ACTION_SEND_BAG_SUCCESS: {
                if (giftDialog != null) {
                    giftDialog.evaluateJs((String) event.objects[0]);
                }
                break;
            }
            case GiftEvent.ACTION_DISPLAY_USER_EFFECT:{
                // Entrance effects are skipped in secret rooms and when the local user is the
                // anchor.
                if (RoomConfig.isSecret||RoomConfig.isAnchor){
                    return;
                }
                UserDetailInfo info = (UserDetailInfo) event.objects[0];
                onUserEnter(info.getUserid(),info.nickName,info.level,info.SpendLevel);
                showTitleEffect(info);
                break;
            }
            case GiftEvent.ACTION_DISPLAY_AVATOR_STAR:{
                if (welcomeShown) return;
                showEnterEffects();
                break;
            }
        }
    }

    /**
     * Runs the base handling first, then the same entrance and title effects as
     * ACTION_DISPLAY_USER_EFFECT, but without its secret-room or anchor check.
     */
    @Override
    protected void onUserAdded(UserDetailInfo data, boolean isAnchor) {
        super.onUserAdded(data, isAnchor);
        onUserEnter(data.getUserid(),data.nickName,data.level,data.SpendLevel);
        showTitleEffect(data);
    }

    /**
     * First looks up the anchor in the room user map by id string. The first effect item of type
     * "1", "2" or "3" yields a welcome bullet, sets welcomeShown and ends the method. Otherwise,
     * outside secret rooms, the local user's first effect item yields a greeting bullet without
     * setting welcomeShown.
     */
    private void showEnterEffects(){
        RoomInfo roomInfo = RoomSocketWorker.roomInfo;
        UserDetailInfo info = roomInfo.m_mapUserList.get(String.valueOf(RoomConfig.anchorId));
        if (info != null && EmptyUtil.isNotEmpty(info.userEffectList)){
            for (int i = 0; i < info.userEffectList.size(); i++) {
                AvatarShowBean.ItemBean msg = info.userEffectList.get(i);
                if ("1".equals(msg.getItemType())||
                        "2".equals(msg.getItemType())||
                        "3".equals(msg.getItemType())){
                    bulletAdapter.add(buildChatFont(info,msg,"欢迎来到我的直播间"));
                    welcomeShown = true;
                    return;
                }
            }
        }

        if (RoomConfig.isSecret)return;
        roomInfo = RoomSocketWorker.roomInfo;
        UserDetailInfo myInfo = roomInfo.m_mapUserList.get(UserPreUtils.getUserId());
        if (myInfo != null && EmptyUtil.isNotEmpty(myInfo.userEffectList)){
            bulletAdapter.add(buildChatFont(myInfo,myInfo.userEffectList.get(0), "大驾光临，欢迎接驾"));
        }
    }

    /**
     * 发送特殊格式把飞屏消息打印到 聊天列表中
     */
    private void postFlyingMessage(GiftItemData data) {
        String fromName = data.getFromUserName();
        String toName = data.getToUserName();
        int amount = data.getGiftNum();
        String giftName = GiftConfig.getGiftName(data.getGiftIdx());
        String sb = fromName +
                " 送给 " +
                toName +
                " " +
                amount +
                "个" +
                giftName +
                ",起飞!";
        // The pop type carries both names and both ids alongside the text. Example: "A 送给 B
        // 2个G,起飞!".
        ChatMessageBean bean = new ChatMessageBean(sb, ChatMessageBean.TYPE_TO_POP_MSG,
                null,
                null,
                new String[]{data.getFromUserName(), data.getToUserName()},
                new int[]{data.getFromUserId(), data.getToUserId()});
        postChatMessage(bean);
    }

    /**
     * The notice queue renders into gift_content_ll, and each of the two bullet layouts gets its
     * own adapter.
     */
    private void initViews() {
        View btnGift = container.findViewById(R.id.room_gift);
        btnGift.setOnClickListener(this);

        giftContentLayout = container.findViewById(R.id.gift_content_ll);
        giftQueue = new GiftQueueManager(giftContentLayout,activity);
        quickView = container.findViewById(R.id.gift_quick);
        quickView.setQuickListener(this);

        giftBulletAdapter = new GiftBulletAdapter(activity, container.findViewById(R.id.word_animation));

        bulletLayout = container.findViewById(R.id.bullet_layout);
        bulletAdapter = new ChatFontAdapter(activity);
        bulletLayout.setAdapter(bulletAdapter);

        customView = container.findViewById(R.id.custom_view);

        approachBulletLayout = container.findViewById(R.id.approach_bullet);
        approachAdapter = new ApproachAdapter(activity);
        approachBulletLayout.setAdapter(approachAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_gift: {
                sendGiftToAnchor();
                break;
            }
        }
    }

    private void sendGiftToAnchor() {
        showGiftDialog(RoomConfig.anchorId,RoomConfig.anchorNick);
    }

    @Override
    public void onFinished() {
    }

    /**
     * Quick-bar clicks reuse the full send routing, which also shows the gift on the quick bar
     * again.
     */
    @Override
    public void onGiftClick(SendGiftInfo data) {
        onGiftSent(data);
    }

    /**
     * onUserEnter and showTitleEffect use effectView without a null check, so this must be called
     * before users enter. RoomLayerFragment calls it right after constructing the panel.
     */
    public void setEffectView(CocosAnimationFragment effectView) {
        this.effectView = effectView;
    }

    /**
     * 显示座驾通知
     */
    public void onUserEnter(int userId,String nickName,int level,int spendLevel) {
        // Guard level takes priority, and -1 means no guard. Level 3 or above plays the "guard"
        // SVGA when it exists; otherwise an anchor action of type 100000+level runs, e.g. 100002
        // for level 2. Without a guard, spend levels below 100 show nothing, 100 to 199 get an
        // approach bullet, and 200 or more play the spend-level SVGA with the nickname, falling
        // back to an anchor action.
        if (activity == null) return;
        int type = RoomSocketWorker.roomInfo.getGuardLevel(userId);

        //判断用户是否有守护
        if (type != -1){
            if (type >= 3) {
                SVGInfo svgin = LevelAnimations.getSvgById("guard");
                if (svgin!=null){
                    effectView.enqueueSvga(svgin);
                    return;
                }
            }
            effectView.playAnchorAction(100000+type, UiUtils.cacheLevelImageWithType(activity, type, 1),
                    nickName,"进入房间", 6);
            return;
        }

        if (spendLevel < 100) return;
        String logo = UiUtils.cacheLevelImage(activity, level);
        Logger.debug("进入房间","=="+level+":"+spendLevel+"  "+nickName);
        if (spendLevel<200){
            approachAdapter.add(new ApproachInfo(nickName,level));
        }else {
            SVGInfo svgin = LevelAnimations.getMobLevelSvg(spendLevel);
            if (svgin!=null){
                svgin.fromName = nickName;
                effectView.enqueueSvga(svgin);
            }else {
                effectView.playAnchorAction(spendLevel, logo,nickName,"进入房间", 5);
            }
        }
    }

    @Override
    public void onSendGift(SendGiftInfo info) {
        // Passes this panel as the callback for the send helper.
        SendGiftHelper.sendGift(this, info);
    }

    /**
     * Tears down only when appExit is true; false does nothing. It clears the notice queue and its
     * scheduled cleanup, releases Cocos, clears the bullet lanes, cancels the gift bullets,
     * recycles the custom view and empties the shared gift cache.
     */
    public void stopAnimations(boolean appExit) {
        if (appExit) {
            if (giftQueue != null){
                giftQueue.clear();
                giftQueue.cancelScheduledCleanup();
            }
            if (effectView != null) {
                effectView.releaseCocos();
            }
            if (bulletLayout != null) {
                bulletLayout.clearAll();
            }
            if (giftBulletAdapter != null) {
                giftBulletAdapter.cancelAll();
            }
            if (customView != null) {
                customView.recycle();
            }
            GiftDataCache.getInstance(activity.getApplicationContext()).clearGifts();
        }
    }

    private void showTitleEffect(UserDetailInfo info) {
        if (info == null) return;
        // Host levels 21 through 29 get a level SVGA or a fallback action. Rank icon 0 or 1 then
        // adds a separate effect, so one user can queue two effects.
        if (info.level >=21 && info.level<=29){
            SVGInfo svgin = LevelAnimations.getHostLevelSvg(info.level);
            if (svgin != null){
                effectView.enqueueSvga(svgin);
            }else {
                effectView.playAnchorAction(info.level, UiUtils.cacheLevelImage(activity, info.level),
                        info.nickName,"", 3);
            }
        }

        if (UiUtils.getRankIcon(info) == 0){
            SVGInfo svgin = LevelAnimations.getSvgById("chengzhu");
            if (svgin != null) {
                effectView.enqueueSvga(svgin);
            }else {
                effectView.playAnchorAction(10000, UiUtils.cacheLevelImage(activity, info.level),
                        info.nickName,"", 4);
            }
            Logger.debug("corin___城主用户包","发现城主用户");
        }else if (UiUtils.getRankIcon(info) == 1){
            SVGInfo svgin = LevelAnimations.getSvgById("chenghou");
            if (svgin != null) {
                effectView.enqueueSvga(svgin);
            }else {
                effectView.playAnchorAction(10001, UiUtils.cacheLevelImage(activity, info.level),
                        info.nickName,"", 4);
            }
            Logger.debug("corin___城主用户包","发现城后用户");
        }
    }

    @Override
    public void onRelease() {
        // Base release runs first, then everything is torn down as on app exit.
        super.onRelease();
        stopAnimations(true);
    }
}
