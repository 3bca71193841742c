/*
 * Turns chat font items into scrolling bullet views for BulletLayout. The item's type code picks
 * one of several BulletView subclasses, each lane gets a ten-second slide from the right edge
 * leftwards, and applyOffset stretches the exit so an item of any measured width leaves the screen
 * fully.
 */
package ui.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import entity.ChatFont;

import ui.view.animation.bullet.BigBulletView;
import ui.view.animation.bullet.BulletView;
import ui.view.animation.bullet.GameBulletView;
import ui.view.animation.bullet.LittleBulletView;
import ui.view.animation.bullet.PrizeBulletView;
import ui.view.animation.bullet.StarBulletView;

/**
 * describe 聊天弹幕字体动画适配器
 */
public class ChatFontAdapter extends BulletAdapter<ChatFont> {

    public ChatFontAdapter(Context context) {
        super(context);
    }

    private BulletView createFontView(ChatFont fontInfo) {
        // 根据类型创建弹幕View，未知类型返回null
        BulletView view = null;
        // Codes 2 and 6 share the star view; any other code leaves view null and the layout skips
        // the item.
        switch (fontInfo.nIsMobileLittleHorn) {
            case 0:
                view = new BigBulletView(context);
                break;
            case 1:
                view = new LittleBulletView(context);
                break;
            case 3:
                view = new GameBulletView(context);
                break;
            case 2:
            case 6:
                view = new StarBulletView(context);
                break;
            case 4:
                view = new PrizeBulletView(context);
                break;
        }
        if (view != null) {
            // No view is built for a destroyed activity, so the item is dropped.
            if (context instanceof FragmentActivity) {
                if (((FragmentActivity) context).isDestroyed()) {
                    return null;
                }
            }
            view.inflateView();
            view.setTextView(fontInfo);
        }
        return view;
    }

    @Override
    public Animator createAnimator(View view) {
        // The end value here is provisional; applyOffset replaces it once the item view is
        // measured.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -width);
        animator.setDuration(10000);
        return animator;
    }

    @Override
    public View createView(ChatFont item) {
        return createFontView(item);
    }

    @Override
    public void applyOffset(Animator animator, float offset) {
        // With a 1080 px screen and a 1500 px item, the slide runs from 1080 to -1500, so the
        // whole text exits.
        if (animator instanceof ObjectAnimator) {
            ((ObjectAnimator) animator).setFloatValues(width, -offset);
        }
    }

    @Override
    public int getHiddenVisibility() {
        return View.INVISIBLE;
    }
}
