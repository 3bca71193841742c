/*
 * A drawing board that stamps a gift bitmap at spaced points along the user's finger, or replays a
 * saved set of points. Touch input, taken only while the dashed border is shown, is split by
 * interpolatePoints into points giftSize - halfSize apart. addPoint keeps a point only if the
 * whole gift fits inside the view. onDraw stamps up to maxPoints of them and reports the count.
 * setGift must come before drawing, since it sets the bitmap and giftSize.
 */
package ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import entity.ConfigInfo;
import entity.GiftArrayIndex;
import entity.GiftItemData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import store.BaseConfig;

import tools.glide.GlideHelper;

import ui.util.GiftDataCache;

/**
 * Description:重写View，处理自定义滑动事件
 */

public class CustomView extends View {

    /**
     * Gifts per screen width. It is static, so a value read from config in one instance applies to
     * all.
     */
    private static int giftColumns = 20;
    private static int dashLength = 20;
    /**
     * Half of giftSize, set in setGift; static like giftColumns.
     */
    private static int halfSize;
    private int viewWidth;
    private int viewHeight;
    private Path trailPath;
    private Paint borderPaint;
    private Paint dashPaint;
    private int lastX;
    private int lastY;
    List<PointF> points;
    private Bitmap giftBitmap;
    private int giftSize;
    private CountDownTimer timer;
    private Context context;
    private RectF giftRect;
    /**
     * Result of the last addPoint; onTouchEvent only redraws while it is true.
     */
    private boolean pointValid;
    private DrawNumberListener drawNumberListener;
    /**
     * Set by startFadeTimer; while it is true, loadGift does nothing.
     */
    boolean loading;
    private boolean showBorder = false;//是否有虚线

    //最大点数
    private static int maxPoints = 500;

    public CustomView(Context context) {
        this(context, null);

    }

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    //两点之间插补
    private List<PointF> interpolatePoints(PointF pointF, PointF pointF2) {
        // Steps from the start toward pointF2 in straight hops of giftSize - halfSize pixels,
        // truncating each hop to whole pixels. It stops at the first hop that passes pointF2 on
        // either axis; the signs of f and f2 pick the test. Example: giftSize 54 and halfSize 27,
        // from (0,0) to (100,0), returns (27,0), (54,0), (81,0); (108,0) passes x = 100 and is
        // dropped. The start point itself is never returned.
        float f = pointF2.x - pointF.x;
        float f2 = pointF2.y - pointF.y;
        PointF pointF3 = new PointF(pointF.x, pointF.y);
        List<PointF> list = new LinkedList<>();
        boolean isenght = true;
        while (isenght) {
            PointF dstPoint = new PointF();
            double sqrt = (int) Math.sqrt((f * f) + (f2 * f2));
            dstPoint.x = pointF3.x + ((int) (((giftSize - halfSize) * f) / (1 * sqrt)));
            dstPoint.y = pointF3.y + ((int) (((giftSize - halfSize) * f2) / (1 * sqrt)));
            if (f <= 0.0f) {
                if (f2 <= 0.0f) {
                    if (dstPoint.x < pointF2.x || dstPoint.y < pointF2.y)
                        isenght = false;
                } else if (dstPoint.x < pointF2.x || dstPoint.y > pointF2.y)
                    isenght = false;
            } else if (f2 <= 0.0f) {
                if (dstPoint.x > pointF2.x || dstPoint.y < pointF2.y)
                    isenght = false;
            } else if (dstPoint.x > pointF2.x || dstPoint.y > pointF2.y)
                isenght = false;
            if (isenght)
                list.add(dstPoint);
            pointF3 = dstPoint;
        }
        return list;
    }

    /**
     * Rescales in place from an f by f2 drawing area to this view's size; e.g. x 250 recorded on a
     * 500-wide area becomes 500 on a 1000-wide view.
     */
    private List<PointF> scalePoints(List<PointF> list, float f, float f2) {
        for (int i = 0; i < list.size(); i++) {
            PointF pointF = list.get(i);
            pointF.x = (pointF.x / f) * viewWidth;
            pointF.y = (pointF.y / f2) * viewHeight;
        }
        return list;
    }

    //初始化画笔
    private void initPaints(Context context, AttributeSet attrs) {
        this.context = context;
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(6.0F);
        borderPaint.setStyle(Paint.Style.STROKE);

        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setColor(Color.parseColor("#666666"));
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeWidth(6.0F);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{(float) dashLength, (float) dashLength}, 0.0F));

        this.trailPath = new Path();
        this.points = new LinkedList<>();
        this.giftRect = new RectF();
        ConfigInfo configInfo = BaseConfig.getConfigInfo();

        //每一行多少个礼物
        if (configInfo != null) {
            // Only taken when config is present; otherwise the default of 20 stays.
            giftColumns = configInfo.MaxDrawGitfWidth;
        }
    }

    private void drawBorder(Canvas canvas) {
        canvas.drawLine(0.0F, 0.0F, this.viewWidth, 0.0F, this.dashPaint);
        canvas.drawLine(0.0F, 0.0F, 0.0F, this.viewHeight, this.dashPaint);
        canvas.drawLine(this.viewWidth, 0.0F, this.viewWidth, this.viewHeight, this.dashPaint);
        canvas.drawLine(0.0F, this.viewHeight, this.viewWidth, this.viewHeight, this.dashPaint);
    }

    private void drawGift(Canvas canvas, PointF pointF) {
        RectF rectF = this.giftRect;
        rectF.left = pointF.x - (giftSize / 2);
        rectF.right = pointF.x + (giftSize / 2);
        rectF.top = pointF.y - (giftSize / 2);
        rectF.bottom = pointF.y + (giftSize / 2);
        canvas.drawBitmap(this.giftBitmap, null, rectF, this.borderPaint);
    }

    /**
     * A point whose gift box would cross an edge is removed again at once. Points past maxPoints
     * are still stored, but they set pointValid false, so touch moves stop causing redraws.
     */
    private synchronized void addPoint(PointF pointF) {
        this.points.add(pointF);
        this.pointValid = isInside(pointF);
        if (!this.pointValid)
            this.points.remove(pointF);
        if (this.points.size() > maxPoints)
            this.pointValid = false;
    }

    //加载礼物数据
    void loadPoints(GiftArrayIndex giftArrayIndex2) {
        List<PointF> location = giftArrayIndex2.getLocation();
        if ((location != null) && (!location.isEmpty())) {
            if (this.points == null) {
                this.points = new LinkedList<>();
            }
            points.clear();
            this.points.addAll(location);
            this.scalePoints(this.points, Float.parseFloat(giftArrayIndex2.getDrawWidth()), Float.parseFloat(giftArrayIndex2.getDrawHeight()));
            Iterator<PointF> iterator = this.points.iterator();

            // Uses the iterator so points can be removed while walking the list; any gift box that
            // no longer fits after scaling is dropped.
            while (iterator.hasNext()) {
                PointF pointF = iterator.next();
                if (!this.isInside(pointF)) {
                    iterator.remove();
                }
            }

            startFadeTimer();
        }
    }

    private boolean isInside(PointF pointF) {
        return ((pointF.x - (giftSize / 2)) >= 0.0F) && ((pointF.x + (giftSize / 2)) <= this.viewWidth) && ((pointF.y - (giftSize / 2)) >= 0.0F) && ((pointF.y + (giftSize / 2)) <= this.viewHeight);
    }

    private void startFadeTimer() {
        // Sets loading first so loadGift is held off. It then redraws and replaces any running
        // timer with a new CountDownClearTimer built with 6000 ms and 1000 ms.
        loading = true;
        invalidate();
        if (this.timer != null) {
            this.timer.cancel();
        }
        timer = (new CountDownClearTimer(this, 6000L, 1000L)).start();
    }

    //dp转px
    public int dpToPx(float f) {
        // Rounds to nearest: at density 3, 10 dp gives 30.5, truncated to 30.
        return (int) (0.5F + (f * this.context.getResources().getDisplayMetrics().density));
    }

    //重置清空画笔
    public void reset() {
        if (drawNumberListener != null) {
            drawNumberListener.onDrawNumberChanged(0);
        }
        points.clear();
        if (timer != null) {
            timer.cancel();
        }
        invalidate();
    }

    public void setGift(Bitmap giftBitmap, boolean showBorder) {
        this.giftBitmap = giftBitmap;
        // e.g. a 1080 px wide screen and 20 columns give giftSize 54 and halfSize 27, so
        // interpolated gifts sit 27 px apart and overlap by half.
        giftSize = getScreenWidth() / giftColumns;
        this.showBorder = showBorder;
        halfSize = (this.giftSize / 2); //边缘

        invalidate();
    }

    public void setPoints(List<PointF> points) {
        this.points.clear();
        this.points.addAll(points);
        invalidate();
    }

    public void recycle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        points.clear();
        if (giftBitmap != null) {
            giftBitmap.recycle();
            giftBitmap = null;
        }
    }

    public List<PointF> getGiftPointF() {
        if (points == null) {
            points = new LinkedList<>();
        }
        return points;
    }

    /**
     * Returns the number of points, not the gift's pixel size.
     */
    public int getGiftSize() {
        if (points == null) {
            points = new LinkedList<>();
        }
        return points.size();
    }

    public void loadGift() {
        if (loading) return;
        GiftItemData giftItemData = GiftDataCache.getInstance(context.getApplicationContext()).popGift();
        // With no gift left in the cache, the board is emptied.
        if (giftItemData == null) {
            points.clear();
            invalidate();
            return ;
        }
        GlideHelper.with(context).asBitmap().load(giftItemData.giftImg)
                .into(new GiftBitmapTarget(this, giftItemData));
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showBorder)
            drawBorder(canvas);
        if (drawNumberListener != null) {
            // The reported count is capped at maxPoints, matching what the loop below draws.
            drawNumberListener.onDrawNumberChanged(points.size() >= maxPoints ? maxPoints : points.size());
        }
        int i = 0;
        while (i < points.size() && i < maxPoints) {
            drawGift(canvas, points.get(i));
            ++i;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. The view wants screen width minus 10 dp, with height
        // 1.5 times that, and keeps 133 dp of screen height for the rest of the layout.
        int padding = dpToPx(133.0F);
        int widthSize = getScreenWidth() - dpToPx(10.0F);
        int bg_prize_item_height = widthSize / 2 * 3;
        int totalHeight = bg_prize_item_height + padding;
        widthMeasureSpec = widthSize;
        heightMeasureSpec = bg_prize_item_height;
        int offset = 0;
        // 逐步缩小高度，直到整体能放进屏幕
        while (totalHeight > getScreenHeight() || widthMeasureSpec > widthSize) {
            heightMeasureSpec = getScreenHeight() - padding - dpToPx(offset);
            widthMeasureSpec = heightMeasureSpec * widthSize / bg_prize_item_height;
            totalHeight = padding + heightMeasureSpec;
            offset += 5;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showBorder){
            // 如果没显示框则取消点击事件
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = (int) event.getX();
                this.lastY = (int) event.getY();
                this.trailPath.moveTo(this.lastX, this.lastY);
                PointF pointF = new PointF(event.getX(), event.getY());
                this.addPoint(pointF);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) Math.abs(event.getX() - this.lastX);
                int dy = (int) Math.abs(event.getY() - this.lastY);
                this.trailPath.lineTo(event.getX(), event.getY());
                // Only a move of at least one hop on either axis adds points. Smaller moves keep
                // lastX and lastY, so short moves add up until a hop is reached.
                if (dx >= (this.giftSize - halfSize) || dy >= (this.giftSize - halfSize)) {
                    List<PointF> interpolatePoints = interpolatePoints(new PointF((float) this.lastX, (float) this.lastY), new PointF((int) event.getX(), (int) event.getY()));
                    if (interpolatePoints.size() > 0) {
                        for (int i = 0; i < interpolatePoints.size(); i++) {
                            this.addPoint(interpolatePoints.get(i));
                        }
                        // The next segment starts from the last stamped point, not the finger, so
                        // spacing stays even across moves.
                        pointF = interpolatePoints.get(interpolatePoints.size() - 1);
                        this.lastX = (int) pointF.x;
                        this.lastY = (int) pointF.y;
                    } else {
                        this.lastX = (int) event.getX();
                        this.lastY = (int) event.getY();
                        PointF pointF2 = new PointF(event.getX(), event.getY());
                        this.addPoint(pointF2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.pointValid = false;
                invalidate();
                break;
        }
        // Redraws only after an accepted point; a rejected or over-limit point leaves the screen
        // unchanged.
        if (this.pointValid) {
            invalidate();
        }
        return true;
    }

    public void setDrawNumberCallBack(DrawNumberListener callBack) {
        this.drawNumberListener = callBack;
    }

    public interface DrawNumberListener {
        void onDrawNumberChanged(int number);
    }

}
