/*
 * Drags a widget layer (the view_widgets child) sideways, with its translationX held between 0 and
 * this view's width. It intercepts horizontal swipes that no child under the finger can scroll.
 * onInterceptTouchEvent and onTouchEvent share the pointer, motion and velocity state. Past touch
 * slop the view enters the dragging state, and moveContent applies each step. On release,
 * settleToPage picks a target from velocity and position, and animateTo runs settleAnimator, whose
 * update listener feeds per-frame deltas back through dragBy. The HorizontalSlideListener hears
 * every applied offset and every state change.
 */
package room.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.huankuai.live.R;

public class RoomSlideHorizontalView extends RelativeLayout {

    /**
     * Receives each offset applied by moveContent and each dragState change made by setDragState.
     */
    public interface HorizontalSlideListener {
        void onSlideScrolled(View view, int x, int y, int dx, int dy);

        void onPageScrollStateChanged(int contentState);
    }

    /**
     * A single stateless curve shared by every instance.
     */
    private final static Interpolator interpolator = new QuinticEaseOutInterpolator();

    /**
     * Pixel thresholds fixed once in the constructor from the device configuration.
     */
    private int touchSlop, minFlingVelocity, maxFlingVelocity, minDragDistance;
    /**
     * activePointerId is the finger whose X drives the drag. lastMotionX is its previous X, used
     * for per-move steps. initialMotionX is where the gesture or the drag began, used for the slop
     * check and the release distance.
     */
    private int activePointerId;
    private float lastMotionX;
    private float initialMotionX;

    private VelocityTracker velocityTracker;

    // 0: idle, 1: dragging, 2: settling
    int dragState;
    private boolean scrollEnabled = true;
    private View widgetView;
    private HorizontalSlideListener slideListener;
    /**
     * Last animated translation seen by SlideAnimatorUpdateListener, which lets each frame become
     * a delta. animateTo seeds it with the start value.
     */
    float lastAnimatedValue;
    private ValueAnimator settleAnimator;
    /**
     * Set from onSizeChanged. It is both the upper bound of the translation and the full page
     * distance when settling.
     */
    private int pageWidth;

    public RoomSlideHorizontalView(Context context) {
        this(context, null);
    }

    public RoomSlideHorizontalView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RoomSlideHorizontalView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        // Four times the density-scaled system minimum. For example, 50 px/s at density 3 gives
        // 600 px/s.
        minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * density * 4);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // 25 dp, e.g. 75 px at density 3. A release that travels less than this never counts as a
        // fling.
        minDragDistance = (int) (25 * density);

        // One animator serves every settle; animateTo only replaces its values and duration.
        settleAnimator = new ValueAnimator();
        settleAnimator.setInterpolator(interpolator);
        settleAnimator.addUpdateListener(new SlideAnimatorUpdateListener(this));
        settleAnimator.addListener(new HorizontalSlideAnimListener(this));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        pageWidth = width;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running settle so its update callbacks no longer move the layer after detach.
        if (settleAnimator != null && settleAnimator.isRunning()) settleAnimator.cancel();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a child with this id, because moveContent, settleToPage and
        // getIsClearMode read it.
        widgetView = findViewById(R.id.view_widgets);
    }

    public void setOnSlideListener(HorizontalSlideListener listener) {
        this.slideListener = listener;
    }

    private void trackVelocity(MotionEvent event) {
        // Obtained again lazily, because recycleVelocityTracker nulls it at the end of each
        // gesture.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private void onPointerDown(MotionEvent event) {
        int index = event.getActionIndex();
        // A newly pressed finger takes over the drag. Resetting both X baselines to its position
        // avoids a jump equal to the distance between the fingers.
        activePointerId = event.getPointerId(index);
        initialMotionX = lastMotionX = event.getX(index);
    }

    private void onPointerUp(MotionEvent event) {

        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // When the tracked finger lifts, whichever of the first two pointers remains takes
            // over. Its X becomes the new baseline, so the next move adds no jump.
            activePointerId = event.getPointerId(newPointerIndex);
            initialMotionX = lastMotionX = event.getX(newPointerIndex);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, touches are left unconsumed so they pass to the parent.
        if (!isScrollEnabled()) return false;
        // Called before the switch so that the tracker exists, and already holds this event, when
        // ACTION_UP reads it.
        trackVelocity(event);
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());
                initialMotionX = lastMotionX = event.getX();

                break;

            case MotionEvent.ACTION_MOVE:

                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // If the active pointer is missing from this event, the move is not consumed.
                if (activePointerIndex < 0) return false;

                final float x = event.getX(activePointerIndex);
                event.getY(activePointerIndex);

                // Slop is measured from the gesture start, while drag steps use the last X.
                final float dx = x - initialMotionX;
                if (dragState == 1) {
                    float offsetX = x - lastMotionX;
                    dragBy(offsetX);
                } else {
                    // On crossing slop both baselines reset to x, so the first drag step starts
                    // from here instead of jumping by the slop distance.
                    if (Math.abs(dx) > touchSlop) {
                        setDragState(1);
                        lastMotionX = x;
                        initialMotionX = x;
                    }
                }
                this.lastMotionX = x;
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity(activePointerId);

                // Recycled before the pointer lookup, so it is released even when that lookup
                // returns early.
                recycleVelocityTracker();

                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) return false;

                float x2 = event.getX(pointerIndex);

                // Distance travelled since the drag began, together with the velocity, decides the
                // target page.
                settleToPage(x2 - initialMotionX, xVelocity);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                // A cancelled drag settles like a slow release with no travel, so position alone
                // picks the page.
                if (dragState == 1) settleToPage(0, 0);
                break;

        }

        return true;
    }

    /**
     * Moves the widgets by the offset, kept within [0, pageWidth].
     *
     * @return the position that fell outside that range, or 0
     */
    private float moveContent(float camp) {

        float translation = 0;
        if (camp == 0) return 0;

        float extra = widgetView.getTranslationX() + camp;
        float max = pageWidth;
        // A sum at or above zero is applied. A negative sum leaves the translation at 0 and
        // returns the whole sum; e.g. current 100 and camp -150 give extra -50 and translation 0.
        if (!(extra < 0)) {
            // Beyond the width the layer stops at pageWidth. E.g. width 1080, current 1000 and
            // camp 200 give translation 1080 and extra 120.
            if (extra > max) {
                extra -= max;
                translation = max;
            } else {
                translation = extra;
                extra = 0;
            }
        }

        widgetView.setTranslationX(translation);

        // The listener receives the movement actually applied, camp minus extra: 80 in the example
        // above, and -100 in the negative one.
        notifySlide(widgetView, camp - extra);
        return extra;
    }

    private void settleToPage(float dx, float velocity) {

        float curX = widgetView.getTranslationX();

        int destX, duration;

        // A fling needs both enough speed and enough travel; anything else falls back to the
        // position thresholds.
        if (Math.abs(velocity) > minFlingVelocity && Math.abs(dx) > minDragDistance) {
            // 方向
            if (velocity > 0) {
                // Positive velocity goes to pageWidth only when the layer is already partly
                // offset, and otherwise returns to 0.
                destX = curX > 0 ? pageWidth : 0;
            } else {
                destX = curX < 0 ? -pageWidth : 0;
            }

            // Faster flings finish sooner, from 600 ms down to 300 ms at maxFlingVelocity. Half of
            // the maximum gives 450 ms.
            duration = 600 - (int) (Math.abs(velocity) / maxFlingVelocity * 300f);
        } else {
            // Release direction picks the threshold. With dx<0 the full offset is kept from two
            // fifths of the width; with dx>=0 it needs three fifths. With width 1000 and curX 450,
            // dx<0 gives 1000 and dx>=0 gives 0.
            if (dx < 0) {
                if (curX >= pageWidth / 5f * 2) destX = pageWidth;
                else if (curX < -pageWidth / 5f * 3) destX = -pageWidth;
                else destX = 0;
            } else {
                if (curX >= pageWidth / 5f * 3) destX = pageWidth;
                else if (curX < -pageWidth / 5f * 2) destX = -pageWidth;
                else destX = 0;
            }

            // 300 ms plus up to 200 ms scaled by distance. Moving 550 of 1000 px adds 110 ms, for
            // 410 ms in total.
            duration = 300 + (int) (Math.abs(destX - curX) / pageWidth * 200);
        }

        animateTo(curX, destX, duration);
    }

    private void animateTo(float startValue, float endValue, int duration) {

        // No animation starts in this case, so the idle state is set directly.
        if (startValue == endValue) {
            setDragState(0);
            return;
        }

        // Makes the first frame's delta count from the current translation rather than from a
        // stale value.
        lastAnimatedValue = startValue;
        settleAnimator.setFloatValues(startValue, endValue);
        settleAnimator.setDuration(duration);
        settleAnimator.start();
    }

    void dragBy(float offsetX) {
        if (offsetX == 0) return;
        moveContent(offsetX);
    }

    /**
     * True once the widget layer is offset by at least the full width.
     */
    public boolean getIsClearMode() {
        return widgetView.getTranslationX() >= pageWidth;
    }

    /**
     * Whether a visible child under (x, y), or the view itself when checkV is set, can scroll horizontally
     * against dx.
     */
    private boolean canChildScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) continue;

                // The hit test runs in the group's scrolled coordinates. The point is then passed
                // to the child in that child's own coordinates. Invisible children are skipped.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canChildScroll(child, true, dx, x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // The top-level call passes checkV as false, so only descendants are asked. A positive dx
        // (finger moving right) asks whether the view can scroll toward its start.
        return checkV && v.canScrollHorizontally(-dx);
    }

    void setDragState(int state) {
        // A repeated state is ignored, so the listener hears only real changes.
        if (dragState == state)
            return;

        this.dragState = state;
        if (this.dragState == 1) {
            // Entering a drag stops ancestors from intercepting and halts any settle. The finger
            // then takes over from the current translation.
            getParent().requestDisallowInterceptTouchEvent(true);
            cancelAnimation();
        }

        if (slideListener != null)
            slideListener.onPageScrollStateChanged(dragState);
    }

    private void cancelAnimation() {
        if (settleAnimator != null && settleAnimator.isRunning()) settleAnimator.cancel();
    }

    private void notifySlide(View host, float offsetX) {
        if (slideListener != null) {
            // Reports the host's X and the applied offset. Both y arguments are always 0.
            slideListener.onSlideScrolled(host, (int) host.getX(), 0, (int) offsetX, 0);
        }
    }

    private boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setCanScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isScrollEnabled()) return false;

        trackVelocity(event);

        // Detect actual touch events.
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());
                initialMotionX = lastMotionX = event.getX();
                // A touch during a settle catches the layer mid-animation and turns straight into
                // a drag.
                if (dragState == 2) {
                    setDragState(1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Locate the active point.
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                if (activePointerIndex < 0) return false;

                final float x = event.getX(activePointerIndex);
                final float y = event.getY(activePointerIndex);
                final float dx = x - lastMotionX;
                final float xDiff = Math.abs(dx);

                // A child that can still scroll horizontally keeps the gesture.
                if (canChildScroll(this, false, (int) dx, (int) x, (int) y)) {
                    // The step here is measured from lastMotionX, unlike onTouchEvent's slop check
                    // from the gesture start. Updating it while a child owns the gesture keeps the
                    // next step small.
                    lastMotionX = x;
                    return false;
                }
                // A single step of at least touch slop starts the drag and resets both baselines
                // to this point.
                if (xDiff >= touchSlop) {
                    setDragState(1);
                    lastMotionX = x;
                    initialMotionX = x;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }

        // Once dragging, returning true routes the rest of the gesture to onTouchEvent.
        return this.dragState == 1;
    }
}
