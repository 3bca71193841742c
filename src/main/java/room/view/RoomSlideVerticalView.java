/*
 * Drags contentView vertically to switch between the anchors in a list, wrapping around at both
 * ends. Touch handling follows the same pattern as the horizontal slide view. Intercept yields to
 * any child under the finger that can still scroll; past touch slop the view drags contentView's
 * translationY; on release it picks a target that settleAnimator animates to. During a drag,
 * anchorAvatar shows the previous anchor's image at the top or the next anchor's image at the
 * bottom. When the state returns to idle at a full slideDistance, anchorIndex moves, the listener
 * receives the new anchor and delayedSlideTask is posted. canSlide gates the whole behaviour on
 * login, list size and role.
 */
package room.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.UrlUtil;
import app.common.EmptyUtil;
import entity.AnchorInfo;

import java.util.List;

import store.RoomConfig;
import tools.glide.ImageLoader;

public class RoomSlideVerticalView extends FrameLayout {

    private final static Interpolator interpolator = new DecelerateQuintInterpolator();

    /**
     * Preview image behind the content. moveContent and setDragState read it, so it must be
     * assigned before a drag starts.
     */
    ImageView anchorAvatar;
    /**
     * Posted 500 ms after an anchor switch, and removed on detach.
     */
    Runnable delayedSlideTask = new ResetTranslationRunnable(this);

    private int touchSlop, minFlingVelocity, maxFlingVelocity, minDragDistance;
    private int activePointerId;
    /**
     * y is the active pointer's last Y, used for per-move steps. initialMotionY is where the
     * gesture or the drag began.
     */
    private float y;
    private float initialMotionY;

    private VelocityTracker velocityTracker;
    /**
     * Index whose avatar was last loaded. It starts at -1 so that the first move always loads one.
     */
    private int loadedAnchorIndex = -1;

    // 0: idle, 1: dragging, 2: settling
    int dragState;
    float lastAnimatedValue;
    /**
     * The moving layer. Its translationY, clamped to ±slideDistance, is the slide position.
     */
    View contentView;

    private boolean loginRoomSuccess;
    // 当前主播在图库中的索引
    private int anchorIndex;
    /**
     * View height, set from onSizeChanged; one anchor switch covers exactly this distance.
     */
    private int slideDistance;
    // 主播图库
    private List<AnchorInfo> anchors;

    private OnAnchorSelectedListener slideListener;
    private ValueAnimator settleAnimator;
    /**
     * While set, onTouchEvent ignores every event. Each intercepted ACTION_DOWN clears it.
     */
    private boolean touchLocked;

    public RoomSlideVerticalView(Context context) {
        this(context, null);
    }

    public RoomSlideVerticalView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RoomSlideVerticalView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        // Obtained up front. Once recycleVelocityTracker nulls it, trackVelocity obtains a new
        // one.
        velocityTracker = VelocityTracker.obtain();
        minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * density * 4);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        minDragDistance = (int) (25 * density);

        getViewTreeObserver().addOnGlobalLayoutListener(new VerticalLayoutListener(this));

        settleAnimator = new ValueAnimator();
        settleAnimator.setInterpolator(interpolator);
        settleAnimator.addUpdateListener(new VerticalAnimatorUpdateListener(this));
        settleAnimator.addListener(new VerticalSlideAnimListener(this));

        // The list and the starting index come from RoomConfig at construction. setAnchors and
        // setAnchorIndex can replace them later.
        anchors = RoomConfig.anchorList;
        anchorIndex = getIndexFromAnchorList();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops the settle animation and the pending delayed task so that neither acts on the view
        // after detach.
        cancelAnimation();
        removeCallbacks(delayedSlideTask);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideDistance = h;
    }

    public void setOnSlideListener(OnAnchorSelectedListener listener) {
        this.slideListener = listener;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private void onPointerDown(MotionEvent event) {
        int index = event.getActionIndex();
        activePointerId = event.getPointerId(index);
        initialMotionY = y = event.getY(index);
    }

    private void onPointerUp(MotionEvent event) {

        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            initialMotionY = y = event.getY(newPointerIndex);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While sliding is not allowed, children receive every touch.
        if (!canSlide()) return false;

        trackVelocity(event);

        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());
                initialMotionY = this.y = event.getY();
                // A touch during a settle catches the content mid-animation as a drag.
                if (dragState == 2) {
                    setDragState(1);
                }
                touchLocked = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Locate the active point.
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                if (activePointerIndex < 0) return false;

                final float x = event.getX(activePointerIndex);
                final float y = event.getY(activePointerIndex);
                // The step since the last seen Y. The slop check below uses this single step.
                final float dy = y - this.y;
                final float yDiff = Math.abs(dy);

                // A child that can still scroll vertically keeps the gesture.
                if (canChildScroll(this, false, (int) dy, (int) x, (int) y)) {
                    // A child under the finger that can still scroll vertically keeps the gesture.
                    // y is updated so the next step is measured from here.
                    this.y = y;
                    return false;
                }
                if (yDiff >= touchSlop) {
                    // Claims the gesture from ancestors before starting the drag, because
                    // setDragState in this class does not do that.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(1);
                    this.y = y;
                    initialMotionY = y;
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

        return dragState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked) {
            return false;
        }

        if (!canSlide()) return false;

        trackVelocity(event);

        // ACTION_UP and ACTION_CANCEL add to or clear the tracker themselves, so the shared
        // addMovement at the end skips them.
        boolean needAddMovement = true;
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getActionIndex());
                initialMotionY = y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Locate the active point.
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                if (activePointerIndex < 0) return false;

                final float y = event.getY(activePointerIndex);

                // Slop is measured from the gesture start, while drag steps use the last Y.
                final float dy = y - initialMotionY;
                if (dragState == 1) {

                    // Moves by the step since the previous event, not by the total travel.
                    moveContent(y - this.y);
                } else {
                    // Start scrolling!
                    final float yDiff = Math.abs(dy);
                    if (yDiff > touchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setDragState(1);
                        this.y = y;
                        initialMotionY = y;
                    }
                }
                this.y = y;
                break;

            case MotionEvent.ACTION_UP:
                needAddMovement = false;
                // Velocity is read in pixels per second, capped at maxFlingVelocity. The tracker
                // is then cleared instead of recycled, so it stays usable.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = velocityTracker.getYVelocity(activePointerId);

                velocityTracker.clear();

                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) return false;

                final float y2 = event.getY(pointerIndex);
                // Travel since the drag began, together with the velocity, chooses the target.
                settleToAnchor(y2 - initialMotionY, yVelocity);
                break;

            case MotionEvent.ACTION_CANCEL:
                needAddMovement = false;
                velocityTracker.clear();
                if (dragState == 1) {
                    // A cancelled drag settles on position alone.
                    settleToAnchor(0, 0);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
        }

        if (needAddMovement)
            velocityTracker.addMovement(event);

        return true;
    }

    /**
     * @param offsetY ≤ 0，上滑；≥ 0，下滑
     */
    void moveContent(float offsetY) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) anchorAvatar.getLayoutParams();

        float y = contentView.getTranslationY();
        // The new position, clamped to one full slide in each direction. E.g. slideDistance 2000,
        // y 1900 and offsetY 300 give 2000.
        float dy = offsetY + y;
        if (dy > slideDistance) {
            dy = slideDistance;
        } else if (dy < -slideDistance) {
            dy = -slideDistance;
        }

        float offset = dy;
        int index = anchorIndex;

        // A positive position previews the previous anchor, pinned to the top and wrapping from 0
        // to the last one; e.g. with five anchors, index 0 becomes 4.
        if (offset > 0) {
            // 上一个
            lp.gravity = Gravity.TOP;
            index--;
            if (index < 0) index = anchors.size() - 1;

        } else if (offset < 0) {
            // 下一个
            lp.gravity = Gravity.BOTTOM;
            // A negative position previews the next anchor, pinned to the bottom and wrapping from
            // the end back to 0.
            index++;
            if (index >= anchors.size()) index = 0;
        }
        anchorAvatar.setLayoutParams(lp);

        // Skips reloading while the previewed anchor stays the same.
        if (index != loadedAnchorIndex) {
            loadAnchorAvatar(index);
        }

        // Tests the position before this move. Once the content sits at a full slide, further
        // moves leave it there until its translation changes elsewhere.
        if (Math.abs(y) != slideDistance) {
            contentView.setTranslationY(dy);
        }
    }

    private void settleToAnchor(float dy, float velocity) {
        float curY = contentView.getTranslationY();

        int destY, duration;
        // A fling needs both enough speed and enough travel; anything else uses the position
        // thresholds.
        if (Math.abs(velocity) > minFlingVelocity && Math.abs(dy) > minDragDistance) {
            // 快速滑动，方向向上还是向下
            if (velocity > 0) {
                destY = curY > 0 ? slideDistance : 0;
            } else {
                destY = curY < 0 ? -slideDistance : 0;
            }

            // From 600 ms down to 300 ms at maxFlingVelocity.
            duration = 600 - (int) (Math.abs(velocity) / maxFlingVelocity * 300f);
        } else {
            // An upward release (dy<0) keeps a downward offset from two fifths of slideDistance,
            // and reaches -slideDistance only below minus three fifths. A downward release swaps
            // the fractions. With 2000 px and curY -900, dy<0 gives 0, while dy>=0 gives -2000.
            if (dy < 0) {
                if (curY >= slideDistance / 5f * 2) destY = slideDistance;
                else if (curY < -slideDistance / 5f * 3) destY = -slideDistance;
                else destY = 0;
            } else {
                if (curY >= slideDistance / 5f * 3) destY = slideDistance;
                else if (curY < -slideDistance / 5f * 2) destY = -slideDistance;
                else destY = 0;
            }

            // E.g. moving 1100 of 2000 px adds 110 ms, for 410 ms in total.
            duration = 300 + (int) (Math.abs(destY - curY) / slideDistance * 200);
        }

        animateTo(curY, destY, duration);
    }

    private void animateTo(float startValue, float endValue, int duration) {
        // No animation starts in this case, so the idle state, and any anchor switch, happens
        // immediately.
        if (startValue == endValue) {
            setDragState(0);
            return;
        }

        lastAnimatedValue = startValue;
        settleAnimator.setFloatValues(startValue, endValue);
        settleAnimator.setDuration(duration);
        settleAnimator.start();
    }

    private void loadAnchorAvatar(int index) {

        AnchorInfo anchor = anchors.get(index);
        String avatar = UrlUtil.withHttps(anchor.Headimg);
        // contentDescription holds the URL last requested, so the same image is not requested
        // twice. A null URL loads nothing.
        if (avatar == null || TextUtils.equals(avatar, anchorAvatar.getContentDescription()))
            return;

        // Recorded only when a load is actually issued.
        loadedAnchorIndex = index;

        anchorAvatar.setContentDescription(avatar);
        ImageLoader.loadRoomBackground(getContext(), avatar, anchorAvatar);
    }

    /**
     * Whether a child under (x, y), or the view itself when checkV is set, can scroll vertically against dx.
     * Child bounds include their translation.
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

                // Bounds come from getX and getY, plus right and bottom with translation added, so
                // children are hit-tested where they are drawn. Invisible children are included.
                if (x + scrollX >= child.getX() && x + scrollX < child.getRight() + child.getTranslationX()
                        && y + scrollY >= child.getY() && y + scrollY < child.getBottom() + child.getTranslationY()
                        && canChildScroll(child, true, dx, x + scrollX - (int) child.getX(), y + scrollY - (int) child
                        .getY())) {
                    return true;
                }
            }
        }

        // dx here carries the vertical step. A finger moving down asks whether the view can scroll
        // up.
        return checkV && v.canScrollVertically(-dx);
    }

    private void cancelAnimation() {
        if (settleAnimator != null && settleAnimator.isRunning()) settleAnimator.cancel();
    }

    void setDragState(int state) {
        if (dragState == state)
            return;

        this.dragState = state;
        if (this.dragState == 1) {
            // The preview avatar appears as soon as a drag begins, and any running settle is
            // halted.
            anchorAvatar.setVisibility(View.VISIBLE);
            cancelAnimation();
        } else if (this.dragState == 0) {
            float offsetY = contentView.getTranslationY();

            // Only an idle state exactly at a full slide switches anchors; any other idle position
            // keeps the current one. Content moved down means the previous anchor.
            if (Math.abs(offsetY) == slideDistance) {
                // 切换到上一个或下一个主播
                anchorIndex += offsetY > 0 ? -1 : 1;
                // Wraps in both directions. E.g. with three anchors, index 2 moved up becomes 3,
                // which wraps to 0.
                if (anchorIndex < 0) anchorIndex = anchors.size() - 1;
                else if (anchorIndex >= anchors.size()) anchorIndex = 0;

                // 回调
                if (slideListener != null) {
                    slideListener.onAnchorSelected(anchors.get(anchorIndex));
                }

                // 延时重置
                postDelayed(delayedSlideTask, 500);
            }
        }
    }

    public boolean canSlide() {
        // Sliding needs a successful room login and at least two anchors, and is blocked when
        // RoomConfig.isAnchor is set.
        if (!loginRoomSuccess || anchors == null || anchors.size() <= 1 || RoomConfig
                .isAnchor) {

            // 未登录房间、只有一个主播、是主播
            return false;
        }

        // After a full slide the content rests at ±slideDistance while idle, so sliding stays
        // blocked until that translation changes.
        return Math.abs(contentView.getTranslationY()) < slideDistance || dragState != 0;
    }

    public void setLoginRoomSuccess(boolean requestRoom) {
        this.loginRoomSuccess = requestRoom;
    }

    /**
     * anchorIndex is left unchanged here; setAnchorIndex sets it separately.
     */
    public void setAnchors(List<AnchorInfo> anchors) {
        this.anchors = anchors;
    }

    /**
     * Finds the position of RoomConfig.anchorId by Userid. An empty list or no match gives 0.
     */
    private int getIndexFromAnchorList() {
        if (EmptyUtil.isEmpty(anchors)) return 0;

        int i = 0;
        int anchorSize = anchors.size();
        for (; i < anchorSize; i++) {
            if (RoomConfig.anchorId == anchors.get(i).Userid) {
                return i;
            }
        }

        return 0;
    }

    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }
}
