/*
 * WebView that joins AndroidX nested scrolling as a child. On a vertical drag it offers each move
 * to the nested-scrolling parent first, tracks finger velocity, and on release offers a fling to
 * the parent before running its own scroller. onInterceptTouchEvent and onTouchEvent share the
 * drag state (isBeingDragged, activePointerId, lastMotionY) and the velocity tracker. A DOWN
 * starts a vertical nested scroll and UP or CANCEL ends it. Every event still reaches WebView's
 * own onTouchEvent. Action modes asked of this view come back null.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.core.view.ViewCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.widget.ScrollerCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild, NestedScrollingParent
{
    /**
     * Id of the pointer whose Y drives the drag; -1 when no pointer is being followed.
     */
    private int activePointerId;

    private ScrollerCompat scroller;

    /**
     * Y of the last handled event for the active pointer; deltaY is lastMotionY - y, so it is
     * positive when the finger moves up.
     */
    private int lastMotionY;

    private int maximumFlingVelocity;

    private int minimumFlingVelocity;

    /**
     * Output array the helper fills with how far this view moved in its window during a dispatch;
     * only index 1 (Y) is used.
     */
    private final int nestedOffsets[] = new int[2];

    private NestedScrollingChildHelper nestedScrollHelper;

    /**
     * Running sum of Y offsets since the last DOWN, added to the copies fed to the velocity
     * tracker so movement of the view itself doesn't count as finger speed.
     */
    private int nestedYOffset;

    private boolean isBeingDragged;

    /**
     * Output array for dispatchNestedPreScroll; index 1 holds the pixels the parent took.
     */
    private final int scrollConsumed[] = new int[2];
    private int touchSlop;
    private VelocityTracker velocityTracker;

    public NestedScrollWebView(Context context)
    {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        isBeingDragged = false;
        activePointerId = -1;

        setOverScrollMode(OVER_SCROLL_NEVER);
        initScrolling();

        // The helper must exist before setNestedScrollingEnabled, which delegates to it.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    private void endDrag()
    {
        isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll();
    }

    /**
     * The pointer index comes from the action's pointer-index bits; for action 0x0106 that is 1.
     * Only the lifting of the active pointer needs a hand-off.
     */
    private void onSecondaryPointerUp(MotionEvent event)
    {
        int pointerIndex = (event.getAction() & 0xff00) >> 8;
        if (event.getPointerId(pointerIndex) != activePointerId)
            return;

        int newPointerIndex;
        // With two pointers down, the one that stays is the other index.
        if (pointerIndex == 0)
            newPointerIndex = 1;
        else
            newPointerIndex = 0;

        lastMotionY = (int)event.getY(newPointerIndex);
        activePointerId = event.getPointerId(newPointerIndex);

        // Clearing stops the jump to the new pointer's position from being read as speed.
        if (velocityTracker != null)
            velocityTracker.clear();
    }

    /**
     * Unlike initVelocityTracker, this also empties an existing tracker so a new gesture starts
     * with no history.
     */
    private void resetVelocityTracker()
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
            return;
        }

        velocityTracker.clear();
    }

    /**
     * The view may fling itself only when (scrollY > 0 or velocityY > 0) and (scrollY < range or
     * velocityY < 0). At the top, scrollY 0 with velocityY -500 gives false. The parent gets the
     * pre-fling first; only if it doesn't take it does the view report the fling and, when
     * allowed, run it.
     */
    private void dispatchFling(int velocityY)
    {
        boolean canFling;
        float flingVelocity;

        int scrollY = getScrollY();

        if (scrollY > 0 || velocityY > 0)
        {
            canFling = true;
        }
        else
            canFling = false;

        if (scrollY < getScrollRange() || velocityY < 0)
        {

        }
        else
            canFling = false;

        flingVelocity = velocityY;

        if (!dispatchNestedPreFling(0.0F, flingVelocity))
        {
            dispatchNestedFling(0.0F, flingVelocity, canFling);
            if (canFling)
                fling(velocityY);
        }

    }

    public boolean dispatchNestedFling(float velocityX, float velocityY,
            boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
            int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    /**
     * As a nested-scrolling parent this view reports no accepted axes.
     */
    public int getNestedScrollAxes() {
        return 0;
    }

    /**
     * Total vertical content range, used as the upper scroll bound for spring-back and fling
     * checks.
     */
    int getScrollRange() {
        return computeVerticalScrollRange();
    }

    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    /**
     * Returning true takes the gesture from the WebView's children; a MOVE while already dragging
     * is taken at once.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if ((action == 2) && (this.isBeingDragged))
            return true;
        switch (action & 0xFF) {
        case 2: {
            int pointerId = this.activePointerId;
            if (pointerId == -1)
                break;
            int pointerIndex = event.findPointerIndex(pointerId);
            if (pointerIndex == -1)
                break;
            int y = (int) event.getY(pointerIndex);
            // Moves within the touch slop don't start a drag.
            if ((Math.abs(y - this.lastMotionY) <= this.touchSlop)
                    || ((2 & getNestedScrollAxes()) != 0))
                break;
            this.isBeingDragged = true;
            this.lastMotionY = y;
            initVelocityTracker();
            this.velocityTracker.addMovement(event);
            this.nestedYOffset = 0;
            ViewParent parent = getParent();
            if (parent == null)
                break;
            // Once dragging, ancestors are kept from intercepting the rest of the gesture.
            parent.requestDisallowInterceptTouchEvent(true);
            break;
        }
        case 0:
            this.lastMotionY = ((int) event.getY());
            this.activePointerId = event.getPointerId(0);
            resetVelocityTracker();
            this.velocityTracker.addMovement(event);
            // A DOWN while the scroller is still moving counts as a drag, so the touch catches the
            // running fling.
            this.scroller.computeScrollOffset();
            this.isBeingDragged = (!this.scroller.isFinished());
            // 2 is the vertical scroll axis.
            startNestedScroll(2);
            break;
        case 1:
        case 3:
            this.isBeingDragged = false;
            this.activePointerId = -1;
            recycleVelocityTracker();
            // Springs back into 0..scroll range if the view ends up outside it, and schedules a
            // redraw to run the animation.
            if (this.scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0,
                    getScrollRange()))
                ViewCompat.postInvalidateOnAnimation(this);
            stopNestedScroll();
            break;
        case 6:
            onSecondaryPointerUp(event);
            break;
        default:
            break;
        }
        return this.isBeingDragged;
    }

    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTracker();
        // A copy is offset by nestedYOffset for the velocity tracker, while the original goes to
        // WebView unchanged.
        MotionEvent adjustedEvent = MotionEvent.obtain(event);
        int actionMasked = androidx.core.view.MotionEventCompat.getActionMasked(event);
        // A new gesture drops the offset left from the previous one.
        if (actionMasked == 0)
            this.nestedYOffset = 0;
        adjustedEvent.offsetLocation(0.0F, this.nestedYOffset);
        switch (actionMasked) {
        case 2: {
            int pointerIndex = event.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1)
                break;
            int y = (int) event.getY(pointerIndex);
            int deltaY = this.lastMotionY - y;
            // The parent may consume part of the move first: deltaY 40 with 25 consumed leaves 15,
            // and the view's own shift in its window is added to the offsets.
            if (dispatchNestedPreScroll(0, deltaY, this.scrollConsumed,
                    this.nestedOffsets)) {
                deltaY -= this.scrollConsumed[1];
                adjustedEvent.offsetLocation(0.0F, this.nestedOffsets[1]);
                this.nestedYOffset += this.nestedOffsets[1];
            }
            // Starting a drag subtracts the slop so scrolling doesn't jump: deltaY 30 with slop 8
            // becomes 22, and -30 becomes -22.
            if ((!this.isBeingDragged) && (Math.abs(deltaY) > this.touchSlop)) {
                ViewParent parent = getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
                this.isBeingDragged = true;
                if (deltaY > 0) {
                    deltaY -= this.touchSlop;
                } else {
                    deltaY += this.touchSlop;
                }

            }
            if (!this.isBeingDragged)
                break;
            // The view's own shift is taken out so the next delta measures finger motion only.
            this.lastMotionY = (y - this.nestedOffsets[1]);
            int oldScrollY = getScrollY();
            int scrolledDeltaY = getScrollY() - oldScrollY;
            // If the parent reports no movement, the offsets stay as they are.
            if (!dispatchNestedScroll(0, scrolledDeltaY, 0, deltaY - scrolledDeltaY, this.nestedOffsets)) {
                break;
            }

            this.lastMotionY -= this.nestedOffsets[1];
            adjustedEvent.offsetLocation(0.0F, this.nestedOffsets[1]);
            this.nestedYOffset += this.nestedOffsets[1];

            break;
        }
        case 0: {
            // A DOWN during a fling stops it and is treated as the start of a drag.
            this.isBeingDragged = (!this.scroller.isFinished());
            if (this.isBeingDragged) {
                ViewParent parent = getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
            }
            if (!this.scroller.isFinished())
                this.scroller.abortAnimation();
            this.lastMotionY = ((int) event.getY());
            this.activePointerId = event.getPointerId(0);
            startNestedScroll(2);
            break;
        }
        case 1: {
            if (this.isBeingDragged) {
                VelocityTracker tracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the maximum. A finger moving up at
                // 2000 px/s reads -2000 and is negated to fling(2000), which moves toward larger
                // scrollY.
                tracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
                int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(
                        tracker, this.activePointerId);
                if (Math.abs(initialVelocity) > this.minimumFlingVelocity) {
                    dispatchFling(-initialVelocity);
                } else if (this.scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0,
                        getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
            this.activePointerId = -1;
            endDrag();
            break;
        }
        case 3:
            if ((this.isBeingDragged)
                    && (getChildCount() > 0)
                    && (this.scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0,
                            getScrollRange())))
                ViewCompat.postInvalidateOnAnimation(this);
            this.activePointerId = -1;
            endDrag();
            break;
        case 6:
            onSecondaryPointerUp(event);
            // After the hand-off, the new active pointer's Y becomes the reference.
            this.lastMotionY = ((int) event.getY(event.findPointerIndex(this.activePointerId)));
            break;
        // A second finger touching down takes over as the active pointer.
        case 5: {
            int index = androidx.core.view.MotionEventCompat.getActionIndex(event);
            this.lastMotionY = ((int) event.getY(index));
            this.activePointerId = event.getPointerId(index);
            break;
        }
        default:
            break;
        }
        // The tracker gets the offset copy, which is then recycled because it was obtained here.
        if (this.velocityTracker != null)
            this.velocityTracker.addMovement(adjustedEvent);
        adjustedEvent.recycle();

        return super.onTouchEvent(event);
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    private void initScrolling() {
        scroller = ScrollerCompat.create(getContext(), null);

        ViewConfiguration configuration = ViewConfiguration
                .get(getContext());

        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Flings between scrollY 0 and max(0, childHeight - height), with up to height/2 of
     * overscroll: height 1000 and child 2500 give a limit of 1500 and overscroll of 500.
     */
    public void fling(int velocityY) {
        if (getChildCount() > 0) {
            int height = getHeight() - getPaddingBottom() - getPaddingTop();
            int bottom = getChildAt(0).getHeight();
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0,
                    Math.max(0, bottom - height), 0, height / 2);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Both overloads return null, so no action mode is started through this view.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {

        return null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {

        return null;
    }

    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }
}
