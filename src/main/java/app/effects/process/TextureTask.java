package app.effects.process;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.nio.ByteBuffer;

import app.effects.engine.FrameDataListener;
import app.effects.engine.ProgramParams;
import app.effects.util.Log2;

/**
 * H.264 encoder fed from a texture of another GL thread: its own EGL context shares that thread's
 * context and draws the texture onto the encoder's input surface whenever a frame is announced.
 * Each encoded frame goes to the listener as (data, size, keyFrame 1/0, time in ms); the codec
 * configuration is put in front of every key frame.
 */
public class TextureTask extends ProcessTask {

    private static final String TAG = "TextureTask";
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final FrameDataListener frameListener;
    private final int width;
    private final int height;
    private final int bitrateKbps;
    private final int frameRate;
    private final Object frameLock = new Object();
    private EGLContext sharedContext;
    private int textureId;
    /** Capture time of the frame waiting to be encoded, 0 when there is none. */
    private long pendingFrameMs;
    private byte[] codecConfig = new byte[0];

    public TextureTask(ProcessTaskListener listener, FrameDataListener frameListener, int width, int height, int bitrateKbps, int frameRate) {
        super(listener);
        this.frameListener = frameListener;
        this.width = width;
        this.height = height;
        this.bitrateKbps = bitrateKbps;
        this.frameRate = frameRate;
    }

    /**
     * Called on the GL thread that owns the texture; starts the encoder thread.
     */
    public void setSharedContext(EGLContext context, int textureId) {
        this.sharedContext = context;
        this.textureId = textureId;
        start();
    }

    /**
     * The texture holds a new frame captured at timeMs. The GL thread must have finished drawing
     * it. A frame that was not encoded yet is skipped.
     */
    public void frameAvailable(long timeMs) {
        synchronized (frameLock) {
            pendingFrameMs = timeMs;
            frameLock.notify();
        }
    }

    @Override
    public void stop() {
        super.stop();
        synchronized (frameLock) {
            frameLock.notify();
        }
    }

    @Override
    protected void process() {
        MediaCodec codec = null;
        EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        ProgramParams program = null;
        Surface input = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrateKbps * 1000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            input = codec.createInputSurface();
            codec.start();

            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
            context = EGL14.eglCreateContext(display, configs[0], sharedContext, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreateWindowSurface(display, configs[0], input, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            program = new ProgramParams();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                long frameMs;
                synchronized (frameLock) {
                    if (pendingFrameMs == 0 && running) {
                        frameLock.wait(100);
                    }
                    frameMs = pendingFrameMs;
                    pendingFrameMs = 0;
                }
                if (frameMs != 0) {
                    program.draw(textureId, 0, width, height, false);
                    EGLExt.eglPresentationTimeANDROID(display, surface, frameMs * 1000000L);
                    EGL14.eglSwapBuffers(display, surface);
                }
                drain(codec, info);
            }
        } catch (Exception e) {
            Log2.error(TAG, String.valueOf(e));
        } finally {
            if (program != null) {
                program.release();
            }
            // The display is shared with the GL thread, so it is not terminated.
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglReleaseThread();
            }
            if (input != null) {
                input.release();
            }
            if (codec != null) {
                codec.release();
            }
        }
    }

    private void drain(MediaCodec codec, MediaCodec.BufferInfo info) {
        int index;
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            // Negative values other than TRY_AGAIN_LATER report format or buffer changes.
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            byte[] data = new byte[info.size];
            buffer.position(info.offset);
            buffer.get(data);
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                codecConfig = data;
                continue;
            }
            boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            if (keyFrame) {
                byte[] withConfig = new byte[codecConfig.length + data.length];
                System.arraycopy(codecConfig, 0, withConfig, 0, codecConfig.length);
                System.arraycopy(data, 0, withConfig, codecConfig.length, data.length);
                data = withConfig;
            }
            frameListener.onFrame(data, data.length, keyFrame ? 1 : 0, info.presentationTimeUs / 1000);
        }
    }
}
