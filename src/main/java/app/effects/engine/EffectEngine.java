package app.effects.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effects.frame.TimedData;
import app.effects.process.TextureTask;
import app.effects.util.Log2;
import effects.sdk.video.core.BeautifyNative;
import effects.sdk.video.core.EffectNative;
import effects.sdk.video.core.FilterNative;
import effects.sdk.video.core.HumanAction;
import effects.sdk.video.core.HumanActionNative;
import effects.sdk.video.core.StickerNative;

/**
 * Camera preview with face effects for the live push. Each camera frame is drawn through the
 * beauty, sticker, effect and filter engines onto the GLSurfaceView, and the result goes to an
 * H.264 encoder (TextureTask) whose frames reach the FrameDataListener.
 *
 * The GL thread draws and runs the queued tasks; a worker thread creates the face tracker and runs
 * face detection on the newest preview frame (TickHandler).
 */
public class EffectEngine implements GLSurfaceView.Renderer {

    static final int MODE_BEAUTY = 1;
    static final int MODE_FILTER = 2;

    final String tag = "EffectEngine";
    final Context context;
    final GLSurfaceView glSurfaceView;
    private final FrameDataListener frameListener;
    private final int width;
    private final int height;
    private final int bitrate;
    private final int frameRate;

    /** Processing mode per IndexedTask index: bit 0 beauty, bit 1 filter. */
    final int[] processModes = {0, MODE_BEAUTY, MODE_FILTER, MODE_BEAUTY | MODE_FILTER};
    private int processMode;
    private boolean beautyEnabled;
    private boolean filterEnabled;

    final HumanActionNative humanActionNative = new HumanActionNative();
    final BeautifyNative beautifyNative = new BeautifyNative();
    final StickerNative stickerNative = new StickerNative();
    final FilterNative filterNative = new FilterNative();
    final EffectNative effectNative = new EffectNative();
    final Object humanActionLock = new Object();
    /** Default create options of the face tracker. */
    final int humanActionConfig = 0;
    volatile boolean humanActionReady;
    volatile HumanAction lastDetectResult;
    private long detectConfig;
    long neededInputParams;
    String currentSticker;
    List<Integer> activeStickers;
    private final Map<Integer, Float> beautyParams = new ConcurrentHashMap<>();
    private volatile String filterPath;

    final CameraProxy cameraProxy = new CameraProxy();
    /** Facing of the camera that is previewing, a Camera.CameraInfo.CAMERA_FACING_* value. */
    volatile int state = Camera.CameraInfo.CAMERA_FACING_FRONT;
    int previewWidth;
    int previewHeight;
    private int outputWidth;
    private int outputHeight;
    private int surfaceWidth;
    private int surfaceHeight;

    final LinkedBlockingDeque<TimedData> inputFrames = new LinkedBlockingDeque<>();
    final LinkedBlockingDeque<TimedData> outputFrames = new LinkedBlockingDeque<>();
    final Object previewDataLock = new Object();
    byte[] previewDataCopy;
    /** Quarter-size copy of the preview's luma plane, for face detection. */
    private byte[] detectImage;
    volatile boolean buffersInitialized;
    volatile boolean buffersReset;
    volatile boolean firstFrameQueued;
    volatile boolean frameAvailable;
    volatile boolean destroyed;
    volatile boolean paused;
    private volatile boolean mirror = true;
    private volatile boolean muted;

    private final HandlerThread worker = new HandlerThread("EffectEngine");
    final Handler tickHandler;
    Handler eventHandler;
    private final Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);
    private final TaskListenerAdapter taskListener = new TaskListenerAdapter(this);
    volatile TextureTask textureTask;

    ProgramParams textureRenderer;
    final ProgramParams displayRenderer = new ProgramParams();
    /** [0] holds the finished frame the encoder reads, [1] is the working texture. */
    int[] textureIds;
    private int oesTexture;
    private SurfaceTexture surfaceTexture;

    private float fps;
    private int frameCount;
    private long fpsWindowStart;

    /**
     * callback is not reported to. The preview asks the camera for about previewWidth x
     * previewHeight; width, height, bitrate (kbps) and frameRate set up the encoder.
     */
    public EffectEngine(Activity activity, EngineCallback callback, GLSurfaceView glSurfaceView, FrameDataListener frameListener,
                        int width, int height, int previewWidth, int previewHeight, int bitrate, int frameRate) {
        this.context = activity.getApplicationContext();
        this.glSurfaceView = glSurfaceView;
        this.frameListener = frameListener;
        this.width = width;
        this.height = height;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        worker.start();
        tickHandler = new TickHandler(this, worker.getLooper());
        tickHandler.post(new HumanActionInitTask(this));
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setHandler(Handler handler) {
        this.eventHandler = handler;
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        queueModeSwitch();
    }

    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
        queueModeSwitch();
    }

    private void queueModeSwitch() {
        glSurfaceView.queueEvent(new IndexedTask(this, (beautyEnabled ? 1 : 0) | (filterEnabled ? 2 : 0)));
    }

    void switchProcessImpl(int mode) {
        processMode = mode;
    }

    /**
     * Kept and applied again whenever the beauty engine is recreated.
     */
    public void setParam(int type, float value) {
        beautyParams.put(type, value);
        glSurfaceView.queueEvent(() -> beautifyNative.setParam(type, value));
    }

    public void setFilterPath(String path) {
        filterPath = path;
        glSurfaceView.queueEvent(() -> filterNative.setStyle(path));
    }

    /** Flips the picture left to right, on screen and in the stream. */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** While muted the preview goes on but no video reaches the encoder. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public float getFps() {
        return fps;
    }

    /**
     * Opens the camera (the one used last, front at first) and starts preview and encoder.
     */
    public void start() {
        if (destroyed) {
            return;
        }
        if (cameraProxy.getCamera() == null && !cameraProxy.open(state == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            Log2.error(tag, "camera open failed");
        }
        glSurfaceView.onResume();
        glSurfaceView.queueEvent(new RestartTask(this, state));
        resetEncoder();
    }

    /**
     * Closes the camera, stops the encoder and frees the effect engines and GL resources; start()
     * builds them again.
     */
    public void stop() {
        if (destroyed || paused) {
            return;
        }
        paused = true;
        cameraProxy.release();
        stopEncoder();
        glSurfaceView.queueEvent(new ResetTask(this));
        glSurfaceView.onPause();
    }

    public void release() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        cameraProxy.release();
        stopEncoder();
        if (!paused) {
            paused = true;
            glSurfaceView.queueEvent(new ResetTask(this));
        }
        tickHandler.post(() -> {
            synchronized (humanActionLock) {
                humanActionNative.destroyInstance();
            }
        });
        worker.quitSafely();
    }

    public void switchCamera() {
        if (destroyed || paused) {
            return;
        }
        paused = true;
        int facing = state == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraProxy.release();
        glSurfaceView.queueEvent(new ResetTask(this));
        cameraProxy.open(facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        glSurfaceView.queueEvent(new RestartTask(this, facing));
        resetEncoder();
    }

    /**
     * A new encoder, which starts with a key frame, replaces the running one once the GL thread
     * hands it the finished-frame texture.
     */
    public void resetEncoder() {
        stopEncoder();
        glSurfaceView.queueEvent(new SurfaceContextTask(this, new TextureTask(taskListener, frameListener, width, height, bitrate, frameRate)));
    }

    private void stopEncoder() {
        TextureTask task = textureTask;
        if (task != null) {
            task.stop();
        }
    }

    void onTextureTaskFinished(TextureTask task) {
        if (textureTask == task) {
            textureTask = null;
        }
    }

    /**
     * Sub-models are extra face-tracker models; path is an asset path.
     */
    void dictSetString(String path) {
        synchronized (humanActionLock) {
            Log2.info(tag, "add sub model result: %d", humanActionNative.addSubModelFromAssetFile(path, context.getAssets()));
        }
    }

    void dictSetInt(int config) {
        synchronized (humanActionLock) {
            Log2.info(tag, "remove sub model result: %d", humanActionNative.removeSubModelByConfig(config));
        }
    }

    /**
     * Face detection always looks for faces, plus what the current sticker needs.
     */
    void updateDetectConfig() {
        detectConfig = 1L | neededInputParams;
    }

    void initFrameBuffers(int size) {
        detectImage = new byte[size];
        buffersInitialized = true;
    }

    /**
     * Worker thread: detects faces in the newest preview frame, then hands the frame on to be
     * drawn with that result.
     */
    void processPreviewData() {
        TimedData frame = inputFrames.pollLast();
        inputFrames.clear();
        if (frame == null) {
            return;
        }
        if (buffersReset) {
            lastDetectResult = null;
            buffersReset = false;
        }
        int detectWidth = previewWidth / 2;
        int detectHeight = previewHeight / 2;
        byte[] image = detectImage;
        if (humanActionReady && image != null && image.length == detectWidth * detectHeight) {
            synchronized (previewDataLock) {
                for (int y = 0; y < detectHeight; y++) {
                    for (int x = 0; x < detectWidth; x++) {
                        image[y * detectWidth + x] = previewDataCopy[2 * y * previewWidth + 2 * x];
                    }
                }
            }
            synchronized (humanActionLock) {
                lastDetectResult = humanActionNative.detect(image, detectWidth, detectHeight, cameraProxy.getOrientation(), detectConfig);
            }
        }
        outputFrames.clear();
        outputFrames.offer(frame);
    }

    /**
     * GL thread: creates the effect engines again with the kept settings, and waits for a first
     * frame before drawing.
     */
    void reinitialize() {
        firstFrameQueued = false;
        beautifyNative.createInstance();
        for (Map.Entry<Integer, Float> param : beautyParams.entrySet()) {
            beautifyNative.setParam(param.getKey(), param.getValue());
        }
        stickerNative.createInstance(context);
        if (currentSticker != null) {
            stickerNative.changeSticker(currentSticker);
        }
        effectNative.createInstance();
        filterNative.createInstance();
        if (filterPath != null) {
            filterNative.setStyle(filterPath);
        }
        updateDetectConfig();
    }

    /**
     * GL thread: previews the open camera into a new external texture and makes the frame
     * textures, upright-sized.
     */
    void startPreview() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        oesTexture = texture[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(oesTexture);
        try {
            Camera.Size size = cameraProxy.startPreview(surfaceTexture, previewCallback, previewWidth, previewHeight);
            previewWidth = size.width;
            previewHeight = size.height;
        } catch (Exception e) {
            Log2.error(tag, "start preview failed: " + e);
            return;
        }
        boolean turned = cameraProxy.getOrientation() % 180 != 0;
        outputWidth = turned ? previewHeight : previewWidth;
        outputHeight = turned ? previewWidth : previewHeight;
        textureIds = new int[2];
        GLES20.glGenTextures(2, textureIds, 0);
        for (int id : textureIds) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * GL thread: frees the camera texture and the frame textures.
     */
    void releaseGlResources() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (oesTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{oesTexture}, 0);
            oesTexture = 0;
        }
        if (textureIds != null) {
            GLES20.glDeleteTextures(2, textureIds, 0);
            textureIds = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * Camera texture, turned upright into [1]; each enabled engine that succeeds moves the picture
     * to the other texture; the result ends in [0], which is shown and, for a new camera frame,
     * encoded.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (destroyed || paused || !firstFrameQueued || surfaceTexture == null || textureIds == null) {
            return;
        }
        boolean newFrame = frameAvailable;
        frameAvailable = false;
        surfaceTexture.updateTexImage();
        if (textureRenderer == null) {
            textureRenderer = new ProgramParams();
        }
        textureRenderer.drawOes(oesTexture, textureIds[1], outputWidth, outputHeight, cameraProxy.getOrientation(), cameraProxy.isFront() != mirror);
        int[] in = {textureIds[1]};
        int[] out = {textureIds[0]};
        if ((processMode & MODE_BEAUTY) != 0) {
            swapIfDone(beautifyNative.processTexture(in[0], outputWidth, outputHeight, out[0]), in, out);
        }
        swapIfDone(stickerNative.processTexture(in[0], lastDetectResult, outputWidth, outputHeight, out[0]), in, out);
        swapIfDone(effectNative.processTexture(in[0], outputWidth, outputHeight, out[0]), in, out);
        if ((processMode & MODE_FILTER) != 0) {
            swapIfDone(filterNative.processTexture(in[0], outputWidth, outputHeight, out[0]), in, out);
        }
        if (in[0] != textureIds[0]) {
            textureRenderer.draw(in[0], textureIds[0], outputWidth, outputHeight, false);
        }
        displayRenderer.draw(textureIds[0], 0, surfaceWidth, surfaceHeight, false);
        countFrame();
        TextureTask task = textureTask;
        if (newFrame && !muted && task != null) {
            TimedData frame = outputFrames.pollLast();
            GLES20.glFinish();
            task.frameAvailable(frame != null ? frame.getTimestamp() : System.currentTimeMillis());
        }
    }

    /**
     * An engine result of 0 means it drew into out, which then holds the picture.
     */
    private static void swapIfDone(int result, int[] in, int[] out) {
        if (result == 0) {
            int done = out[0];
            out[0] = in[0];
            in[0] = done;
        }
    }

    private void countFrame() {
        long now = System.currentTimeMillis();
        frameCount++;
        if (now - fpsWindowStart >= 1000) {
            fps = frameCount * 1000f / (now - fpsWindowStart);
            frameCount = 0;
            fpsWindowStart = now;
        }
    }
}
