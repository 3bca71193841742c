/*
 * Hosts large gift effects: a shared Cocos2dx view fills the container, and an SvgaPlayerFragment
 * child plays SVGA files. Gift animations go straight to Cocos2dxUtils once AvatarLoader returns
 * the two avatar paths. SVGA entries arrive through enqueueSvga or an EventBus SvgaAnimEvent, wait
 * in queue, and play one at a time. The playing flag gates the queue: onPlayStart sets it, and
 * onPlayStop clears it and pulls the next entry. Events are received only between onStart and
 * onStop.
 */
package ui.hall;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.gift.AvatarLoader;
import app.gift.GiftType;
import app.gift.Marker;
import app.util.UrlUtil;

import com.huankuai.live.R;

import app.common.CommonExtKt;
import app.common.EmptyUtil;
import app.common.Logger;

import entity.BigAnimationInfo;
import entity.SVGInfo;

import event.SvgaAnimEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.utils.Cocos2dxUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseFragment;

public class CocosAnimationFragment extends BaseFragment implements Marker, Cocos2dxUtils.CocosPlay, SvgaPlayerFragment.PlayStateListener {
    /**
     * Inflated once and kept across view recreations, so the Cocos view and overlays are added
     * only once.
     */
    private ViewGroup container;
    /**
     * Set in onActivityCreated; the AvatarLoader calls and playWebp both need it.
     */
    private Context activityContext;
    private FrameLayout.LayoutParams layoutParams;
    private boolean playing;
    private AvatarLoader avatarLoader = new AvatarLoader();
    /**
     * Pending SVGA entries, oldest first; playNextAnimation guards them by synchronizing on this.
     */
    private List<BigAnimationInfo> queue = new ArrayList<>();
    private SvgaPlayerFragment svgFragment;
    private ImageView webpView;

    /**
     * Makes the same call as playAnimation, except that the second argument is fixed at 0 and the
     * tenth is 0 rather than 1.
     */
    private void playSequence(int i2, String str, String str2, String str3, String str4, String str5, String str6, int i3) {
        Cocos2dxUtils.getInstance().play(i2, 0, str, str2, str3, str4, str5, str6, i3, 0, true);
    }

    private void playAnimation(int i2, int i3, String str, String str2, String str3, String str4, String str5, String str6, int i4) {
        Cocos2dxUtils.getInstance().play(i2, i3, str, str2, str3, str4, str5, str6, i4, 1, true);
    }

    private void enqueueAnimation(int giftIndex, int effectId, String fromHeadUrl, String toHeadUrl, int count) {
        // Playback starts in the AvatarLoader callback with the two paths it returns, placed third
        // and sixth; the other text arguments are empty.
        this.avatarLoader.fetchUserInfo(this.activityContext, fromHeadUrl, toHeadUrl, (path, path1) -> playAnimation(giftIndex, effectId, path, "", "", path1, "", "", count));
    }

    private void enqueueSimple(int giftCode, String fromHeadUrl, String toHeadUrl) {
        this.avatarLoader.fetchUserInfo(this.activityContext, fromHeadUrl, toHeadUrl, (path, path1) -> playSequence(giftCode, path, "", "", path1, "", "", 1));
    }

    private void addSvgaFragment() {
        this.svgFragment = new SvgaPlayerFragment();
        this.svgFragment.setListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.svg_contianer, this.svgFragment, "SVG");
        transaction.commit();
    }

    private void initCocosView() {
        if (this.container == null) {
            return;
        }
        // The frame view lives in the Cocos2dxUtils singleton; it is created on first use and
        // reused across fragments.
        if (Cocos2dxUtils.getInstance().getFrameOut() == null) {
            Cocos2dxUtils.getInstance().initCocos2dxView(getActivity());
        }
        // An Android view can have only one parent, so the frame is detached from its previous
        // container before it is added here.
        if (Cocos2dxUtils.getInstance().getFrameOut().getParent() != null) {
            ((ViewGroup) Cocos2dxUtils.getInstance().getFrameOut().getParent()).removeView(Cocos2dxUtils.getInstance().getFrameOut());
        }
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.container.addView(Cocos2dxUtils.getInstance().getFrameOut(), this.layoutParams);
        Cocos2dxUtils.getInstance().addListener(this);
        addSvgaFragment();
    }

    private void playNextAnimation() {
        // Java monitors are reentrant, so the onPlayStop call below can re-enter this block on the
        // same thread while it skips empty entries.
        synchronized (this) {
            // Nothing is taken while an animation plays. onPlayStop clears the flag and pulls the
            // next entry.
            if (!this.playing) {
                if (!EmptyUtil.isEmpty(this.queue)) {
                    BigAnimationInfo remove = this.queue.remove(0);
                    // An empty entry is skipped by calling onPlayStop, which moves on to the
                    // following one.
                    if (EmptyUtil.isEmpty(remove)) {
                        onPlayStop();
                    } else {
                        // Hands the entry to the SVGA player; playing is set only when the player
                        // calls back onPlayStart.
                        this.svgFragment.setSvgInfo(remove.svgInfo);
                    }
                }
            }
        }
    }

    /**
     * Codes 204, 25000 and 888888 map to a gift type whose code plays as a sequence. Any other
     * code plays as a full animation with effectId and count. Both URLs pass through UrlUtil.withHttps
     * first.
     */
    public void enqueueAnimationOf(int giftIndex, int effectId, String fromHeadUrl, String toHeadUrl, int count) {
        GiftType giftType;
        if (giftIndex == 204) {
            giftType = GiftType.approach6;
        } else if (giftIndex == 25000) {
            giftType = GiftType.golden;
        } else if (giftIndex != 888888) {
            giftType = null;
        } else {
            giftType = GiftType.boxawards;
        }
        // Example: giftIndex 25000 plays the golden code as a sequence with count 1 and drops
        // effectId and count. giftIndex 10 goes to enqueueAnimation with both.
        if (giftType != null) {
            enqueueSimple(giftType.getCode(), UrlUtil.withHttps(fromHeadUrl), UrlUtil.withHttps(toHeadUrl));
        } else {
            enqueueAnimation(giftIndex, effectId, UrlUtil.withHttps(fromHeadUrl), UrlUtil.withHttps(toHeadUrl), count);
        }
    }

    public void playAnchorAction(int i2, String str, String str2, String str3, int i3) {
        Cocos2dxUtils.getInstance().playAnchorAction(i2, 0, str, str2, str3, i3);
    }

    public void enqueueSvga(SVGInfo sVGInfo) {
        // Looks the child up by the "SVG" tag that addSvgaFragment uses, so a fragment restored by
        // the child manager is reused instead of duplicated.
        this.svgFragment = (SvgaPlayerFragment) getChildFragmentManager().findFragmentByTag("SVG");
        if (this.svgFragment == null) {
            addSvgaFragment();
        }
        this.queue.add(new BigAnimationInfo(sVGInfo));
        playNextAnimation();
    }

    @Override
    public void onPlayStart() {
        this.playing = true;
    }

    @Override
    public void onPlayStop() {
        this.playing = false;
        playNextAnimation();
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.activityContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only the first call inflates the layout and sets up the Cocos view; later calls return
        // the same container.
        if (this.container == null) {
            this.container = (ViewGroup) layoutInflater.inflate(R.layout.fragment_cocos, viewGroup, false);
            initCocosView();
        }
        return this.container;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventState(SvgaAnimEvent svgaAnimEvent) {
        enqueueSvga(svgaAnimEvent.svgInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit EventBus deliveries to the started
        // period; SvgaAnimEvent handlers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void playWebp(String path) {
        Logger.log(this.tag, "进入playWebp");
        if (this.webpView == null) {
            this.webpView = new ImageView(this.activityContext);
            this.container.addView(this.webpView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        ImageView imageView = this.webpView;
        // The path is appended directly to the files directory, so it should start with a
        // separator: "/a.webp" gives a file URI for filesDir/a.webp.
        Uri build = new Uri.Builder().scheme("file").path(this.activityContext.getFilesDir().getAbsolutePath() + path).build();
        Logger.log(this.tag, "path:" + build.getPath());
        CommonExtKt.startWebp(imageView, build.toString());
    }

    public void releaseCocos() {
        // Clears the Cocos singleton, drops pending SVGA entries and releases the player if one
        // was created.
        Cocos2dxUtils.getInstance().clear();
        this.queue.clear();
        SvgaPlayerFragment svgaPlayerFragment = this.svgFragment;
        if (svgaPlayerFragment != null) {
            svgaPlayerFragment.release();
        }
    }
}
