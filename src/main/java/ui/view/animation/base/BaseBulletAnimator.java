/*
 * Queues items of type T and plays each one on one of a fixed set of animators, with one animator
 * per container view passed to the constructor. enqueue appends to pendingItems and calls
 * startNextAnimator, which takes the first animator that is idle or whose container is hidden. It
 * shows that container, adds a view built for the next item, sets the path from that view's
 * measured width, and starts the animator. This object listens to every animator, so each end
 * hides the container and pulls the next item, and the queue drains as animators finish. initViews
 * and createAnimator run from the base constructor, before any subclass field initializers.
 */
package ui.view.animation.base;

import android.animation.Animator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.common.EmptyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BaseBulletAnimator<T> implements Animator.AnimatorListener {

    private List<View> views;
    /**
     * Maps each animator to the container it was created for; getViewFor and attachNextView find a
     * container by animator identity.
     */
    private HashMap<Animator, View> animatorViews;
    private List<Animator> animators;

    public Context context;
    /**
     * FIFO queue, null until the first enqueue; items are taken from index 0.
     */
    private List<T> pendingItems;


    /**
     * The list is a fixed-size view over the varargs array; with no views, animators stays null.
     */
    public BaseBulletAnimator(Context context, View... views) {
        this.views = Arrays.asList(views);
        this.context = context;
        initViews();
        initAnimators();
    }

    protected abstract void initViews();

    protected abstract View createView(T item);

    protected abstract Animator createAnimator(View toView);

    /**
     *  设置动画进行路线
     */
    protected abstract void updateAnimation(Animator animator, float moveDistance);

    /**
     *
     * 取出下一条待展示的数据，并把其视图加入动画对应的容器
     */
    private void attachNextView(Animator animator) {
        // The container must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup parent = (ViewGroup) animatorViews.get(animator);
        if (parent == null) {
            return;
        }
        // The head item is removed even when createView returns null, so that item is dropped
        // while the caller still starts the animator.
        View toView = createView(pendingItems.remove(0));
        if (toView == null) {
            return;
        }
        // For example, a view measuring 300 px gives a moveDistance of 300f.
        float moveDistance = measureWidth(toView);

        updateAnimation(animator, moveDistance);
        // A view that already has a parent is not added again, since addView on such a view throws
        // IllegalStateException.
        ViewParent viewParent = toView.getParent();
        if (viewParent == null)
            parent.addView(toView);
    }


    private void setAnimatedViewVisible(Animator animator, boolean showIt) {
        View view = getViewFor(animator);
        if (view != null) {
            view.setVisibility(showIt ? View.VISIBLE : View.GONE);
        }
    }

    /**
     *
     * 清除+移除动画
     */
    public void cancelAll() {
        // Drops every item still waiting first, so the end callback each cancel fires finds
        // nothing to start, then cancels each animator.
        if (pendingItems != null) {
            pendingItems.clear();
        }
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    private float measureWidth(View view) {
        // UNSPECIFIED specs give the view's natural width, unconstrained by the container, before
        // any layout pass.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }

    private void handleAnimationEnd(Animator animation) {
        // Hiding the container lets the GONE test in startNextAnimator treat this animator as free
        // before the next item is picked.
        setAnimatedViewVisible(animation, false);
        Log.e("BaseBulletAnimator1", "  onAnimationEnd" + (getViewFor(animation).getVisibility()));
        startNextAnimator();
    }

    private View getViewFor(Animator animation) {
        if (animatorViews == null)
            return null;

        return animatorViews.get(animation);
    }


    public void enqueue(T chatFont) {
        if (EmptyUtil.isEmpty(pendingItems)) {
            pendingItems = new ArrayList<>();
        }
        pendingItems.add(chatFont);
        // If every animator is busy, the item waits until an end callback calls startNextAnimator.
        startNextAnimator();
    }


    private void initAnimators() {
        if (EmptyUtil.isEmpty(views)) {
            return;
        }
        animators = new ArrayList<>();
        animatorViews = new HashMap<>();


        for (int i = 0; i < views.size(); i++) {
            Animator animator = createAnimator(views.get(i));
            // Registering this object lets every end of every animator feed the queue.
            animator.addListener(this);
            animatorViews.put(animator, views.get(i));
            animators.add(animator);
        }
    }

    private void startNextAnimator() {
        if (EmptyUtil.isEmpty(pendingItems)) {
            return;
        }
        // At most one item starts per call because of the break, and the earliest free animator in
        // constructor order wins; with containers A and B and three quick enqueues, the first goes
        // to A, the second to B, and the third waits.
        for (Animator animator : animators) {
            Log.e("BaseBulletAnimator1", animator.isRunning() + "  " + getViewFor(animator).getVisibility());
            if (!animator.isRunning() || getViewFor(animator).getVisibility() == View.GONE) {
                setAnimatedViewVisible(animator, true);
                attachNextView(animator);
                animator.start();
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        handleAnimationEnd(animator);
    }

    /**
     * Both end overloads go straight to handleAnimationEnd; overriding the two-argument form stops
     * its default from also calling the one-argument form, so each end is handled once.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        handleAnimationEnd(animation);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }
}
