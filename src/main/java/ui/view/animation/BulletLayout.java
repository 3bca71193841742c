/*
 * Plays queued adapter items over this vertical layout's existing children, each child acting as
 * one lane with its own animator. setAdapter turns every current child into a lane, so children
 * must be added first. An adapter add reaches update, which calls playNext; it picks a free lane,
 * shows it, takes the next item, measures its view, lets the adapter adjust the animator and
 * starts it. When an animator ends, recycleItem empties and hides the lane and calls playNext
 * again, so the queue drains one item per finished lane.
 */
package ui.view.animation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.common.EmptyUtil;
import ui.util.ScreenUtil;

/**
 * describe 采用动画观察者模式播放的LinearLayout
 */
public class BulletLayout extends LinearLayout implements Animator.AnimatorListener, Observer {
    private Context context;
    private BulletAdapter adapter;
    /**
     * Maps each lane's animator to its lane container, so end callbacks can find which lane
     * finished.
     */
    private HashMap<Animator, View> animatorViews;
    private List<Animator> animators;

    public BulletLayout(Context context) {
        this(context, null);
    }

    public BulletLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initState();
    }


    /**
     * Unspecified specs let the view report its natural width, not one bounded by the lane, so
     * long text yields its full length.
     */
    private float measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return (float) view.getMeasuredWidth();
    }

    private void attachNextItem(Animator animator) {
        Object item = adapter.takeNext();
        if (item == null) {
            return;
        }
        // An item already taken from the queue is dropped if the lane or its view cannot be found.
        ViewGroup group = (ViewGroup) animatorViews.get(animator);
        if (group == null) {
            return;
        }
        // Each lane holds a single item, so the previous item view is removed before the new one
        // is attached.
        if (group.getChildCount() > 0) {
            group.removeAllViews();
        }
        final View view = adapter.createView(item);
        if (view == null) {
            return;
        }
        float width = measureWidth(view);
        // The measured width goes to the adapter so it can set the travel distance before the
        // animator starts.
        adapter.applyOffset(animator, width);
        // With a 1080 px screen and a 1500 px item, the lane is widened to 1500 so the item is not
        // clipped.
        if (width > ScreenUtil.getScreenWidth(context)) {
            group.getLayoutParams().width = (int) width;
        }
        group.addView(view);
    }

    private void setItemVisible(Animator animator, boolean visible) {
        ViewGroup view = (ViewGroup) getItemView(animator);
        if (view == null || adapter == null) {
            return;
        }
        // The hidden state comes from the adapter: GONE by default, INVISIBLE for chat bullets.
        view.setVisibility(visible ? View.VISIBLE : adapter.getHiddenVisibility());
    }

    private void initState() {
        animatorViews = new HashMap<>();
        animators = new ArrayList<>();
        setOrientation(VERTICAL);
    }

    /**
     * Runs on each animator end: the lane is emptied and hidden, then playNext offers the next
     * queued item to a free lane.
     */
    private void recycleItem(Animator animator) {
        if (adapter != null && animatorViews != null) {
            adapter.clearView(animator, animatorViews.get(animator));
        }
        setItemVisible(animator, false);
        playNext();
    }

    private View getItemView(Animator animator) {
        if (animatorViews == null) {
            return null;
        }
        return animatorViews.get(animator);
    }

    /**
     * One animator per child is built by the adapter, with this layout as listener so end
     * callbacks drive the queue.
     */
    private void registerChildren() {
        if (getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Animator animator = adapter.createAnimator(view);
            animator.addListener(this);
            animatorViews.put(animator, view);
            animators.add(animator);
        }
    }

    /**
     * Starts at most one item per call because of the break; further items start on later adds or
     * when a lane finishes.
     */
    private void playNext() {
        if (EmptyUtil.isEmpty(adapter)) {
            return;
        }
        if (EmptyUtil.isEmpty(adapter.getItems())) {
            return;
        }
        for (Animator animator : animators) {
            Log.e("animator", animator.isRunning() + " 是否正在运行");
            // A lane is free when its animator is idle or when its container already shows the
            // adapter's hidden state.
            if (!animator.isRunning() || getItemView(animator).getVisibility() == adapter.getHiddenVisibility()) {
                setItemVisible(animator, true);
                attachNextItem(animator);
                animator.start();
                break;
            }
        }
    }

    /**
     * The queue is cleared before the animators are cancelled, so the end callbacks that follow
     * cancellation find nothing to play.
     */
    public void clearAll() {
        if (EmptyUtil.isEmpty(animatorViews)) {
            return;
        }
        if (EmptyUtil.isEmpty(adapter)) {
            return;
        }
        adapter.clearItems();
        for (Animator key : animatorViews.keySet()) {
            key.cancel();
            animatorViews.get(key).clearAnimation();
            ((ViewGroup) animatorViews.get(key)).removeAllViews();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Log.e("animator", " onAnimationCancel回掉");

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.e("animator", " onAnimationEnd回掉");
        recycleItem(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.e("animator", " onAnimationRepeat回掉");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.e("animator", " onAnimationStart回掉");

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
    }

    /**
     * Overridden as well so that recycleItem runs whichever end callback form the platform
     * invokes.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        recycleItem(animation);
    }

    /**
     * subscribe comes before registerChildren, and each call registers the current children again
     * as new lanes.
     */
    public void setAdapter(BulletAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.subscribe(this);
        this.adapter = adapter;
        registerChildren();
    }

    @Override
    public void update(Observable o, Object arg) {
        //当item中的内容发生变化的时候，可以触发事件
        playNext();
    }
}
