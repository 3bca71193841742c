/*
 * Draws the scanning overlay over a camera preview, using the frame and preview rectangles from a
 * CameraManager that must be supplied through setCameraManager before anything is drawn. A
 * decoding thread feeds candidate points through addPossibleResultPoint into a list that both
 * sides lock. Each onDraw swaps that list for a fresh one, drawing the new batch as larger dots
 * and the previous batch as smaller, fainter ones. While no result bitmap is held, onDraw also
 * draws the frame corners, hint text and moving laser strip, and schedules its own repaint of the
 * frame area, which keeps the animation running.
 */
package util.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huankuai.live.R;

import scan.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框视图：绘制遮罩、扫描框、提示文字、激光扫描线以及可能的结果点。
 */
public final class ViewfinderView extends View {

    /**
     * 画刷对象
     */
    private final Paint paint;
    /**
     * 这个陈放象素的颜色位图
     */
    private Bitmap resultBitmap;
    /**
     * 颜色：遮罩
     */
    private final int maskColor;
    /**
     * Mask color used instead of maskColor while a result bitmap is shown.
     */
    private final int resultColor;
    /**
     * 颜色：提示文字
     */
    private final int statusTextColor;
    /**
     * 镭射颜色
     */
    private final int laserColor;
    private final int resultPointColor;
    private int scanCount;
    /**
     * 镭射线框的Y轴
     */
    private int scanLineY = 0;
    /**
     * Null until setCameraManager is called; onDraw draws nothing while it is null.
     */
    private CameraManager cameraManager;

    /**
     * 存放了集合List对象，当前ResultPoint
     */
    private List<ResultPoint> possibleResultPoints;
    /**
     * 最后一个ResultPoint的集合
     */
    private List<ResultPoint> lastResultPoints;

    /**
     * Only the starting capacity of each new point list; the size limit is enforced in
     * addPossibleResultPoint.
     */
    private final int pointCapacity = 5;


    /**
     * 此常量为定义镭射光线的运动速度
     */
    private static final int SPEEN_DISTANCE = 5;
    private static final int[] laserAlphas = {0, 64, 128, 192, 255, 192, 128, 64};


    /**
     * Decoded once in the constructor and stretched over a 30-pixel-high strip by drawLaserLine on
     * every frame.
     */
    Bitmap scanLight;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        // 取得背景的颜色
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        // 取得提示文字的颜色
        statusTextColor = resources.getColor(R.color.status_text);
        scanCount = 0;

        possibleResultPoints = new ArrayList<ResultPoint>(pointCapacity);
        lastResultPoints = null;

        scanLight = BitmapFactory.decodeResource(resources, R.mipmap.scan_light);
    }


    /**
     * 参数：定义了框的边的左,上,右,下的位置
     */
    private void drawFrame(Canvas canvas, Rect frame) {

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);


        paint.setColor(0xFF0000FF);
        paint.setStyle(Paint.Style.FILL);

        // Eight filled bars, two per corner, each 15 px thick and reaching 45 px along the frame,
        // sit just outside the white outline; at the top-left, one runs down the left edge from
        // top to top+45 and the other along the top edge from left-15 to left+45, forming an L
        // that wraps the corner.
        canvas.drawRect(frame.left - 15, frame.top, frame.left, frame.top + 45, paint);

        canvas.drawRect(frame.left - 15, frame.top - 15, frame.left + 45, frame.top, paint);

        canvas.drawRect(frame.right, frame.top, frame.right + 15, frame.top + 45, paint);

        canvas.drawRect(frame.right - 45, frame.top - 15, frame.right + 15, frame.top, paint);

        canvas.drawRect(frame.left - 15, frame.bottom - 45, frame.left, frame.bottom, paint);

        canvas.drawRect(frame.left - 15, frame.bottom, frame.left + 45, frame.bottom + 15, paint);

        canvas.drawRect(frame.right, frame.bottom - 45, frame.right + 15, frame.bottom,
                paint);

        canvas.drawRect(frame.right - 45, frame.bottom, frame.right + 15, frame.bottom + 15,
                paint);

    }

    private void drawStatusText(Canvas canvas, Rect frame, int width) {

        String scan_text1 = getResources().getString(R.string.viewfinderview_status_text1);
        String scan_text2 = getResources().getString(R.string.viewfinderview_status_text2);


        paint.setColor(statusTextColor);
        paint.setTextSize(45);

        // Each line is centered horizontally: with a 1080-pixel canvas and text measuring 400
        // pixels, x is 340; the first baseline sits 180 pixels above the frame top and the second
        // 60 pixels below that.
        canvas.drawText(scan_text1, (width - (int) paint.measureText(scan_text1)) / 2,
                frame.top - 180, paint);
        canvas.drawText(scan_text2, (width - (int) paint.measureText(scan_text2)) / 2,
                frame.top - 180 + 60, paint);

    }

    private void drawLaserLine(Canvas canvas, Rect frame) {

        // Zero marks a strip that has not started yet, so the first call places it at the frame
        // top.
        if (scanLineY == 0)
            scanLineY = frame.top;
        // Advances 5 pixels per draw and wraps once it reaches the bottom: with top 400 and bottom
        // 1000 it goes 400, 405, and so on up to 1000, then back to 400.
        scanLineY = scanLineY >= frame.bottom ? frame.top : scanLineY + SPEEN_DISTANCE;

        Rect target = new Rect(frame.left, scanLineY,
                frame.right, scanLineY + 30);
        canvas.drawBitmap(scanLight, null, target, paint);
    }

    public void recycleResultBitmap() {
        // The field is cleared before the bitmap is recycled so a later onDraw cannot draw a
        // recycled bitmap; invalidate then redraws with the normal mask and scanning overlay.
        Bitmap oldBitmap = resultBitmap;
        resultBitmap = null;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Copies the reference first because onDraw may replace the field; locking the list object
        // itself matches the lock onDraw takes while drawing that same list.
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Above 20 points the oldest are dropped so only the newest 10 stay: at 21 points,
            // indices 0 to 10 are cleared, leaving 10.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        //初始化获取系统初始化界面与相机界面
        Rect frame = cameraManager.getViewfinderRect();
        Rect previewFrame = cameraManager.getPreviewRect();
        // Either rectangle may still be null before the camera is configured, in which case this
        // frame draws nothing.
        if (frame == null || previewFrame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        //把空白背景改成灰色
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {

            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {


            drawFrame(canvas, frame);
            drawStatusText(canvas, frame, width);
            drawLaserLine(canvas, frame);


            // Points arrive in preview coordinates and are scaled into the frame: a frame 600
            // pixels wide over a 1200-pixel preview gives 0.5, so a point at x 400 is drawn at
            // frame.left + 200.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // With no new points, the previous batch is forgotten so its faint dots disappear on
            // the next frame.
            if (currentPossible.isEmpty()) {
                lastResultPoints = null;
            } else {
                // A fresh list replaces the field so the decoding thread adds new points there,
                // while this batch is drawn now and kept as the faint batch for the next frame.
                possibleResultPoints = new ArrayList<ResultPoint>(pointCapacity);
                lastResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                // The lock is still needed because the decoding thread may have fetched the old
                // reference just before the swap and can still add to it.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                6.0f, paint);
                    }
                }
            }
            // The batch from the previous frame is redrawn with smaller 3-pixel dots.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                3.0f, paint);
                    }
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(80L,
                    frame.left - 6,
                    frame.top - 6,
                    frame.right + 6,
                    frame.bottom + 6);
        }
    }

    /**
     * Does not trigger a redraw itself; the overlay appears on the next onDraw after this is set.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

}
