/*
 * Drives a live broadcast from an Activity. start() adds a full-size container to the given parent
 * or to the activity content, creates audio capture, and posts the preview setup that builds the
 * effect engine and recorder. Captured audio and encoded video reach the StreamDeliverer through
 * the two listener objects, and setServerUrls() starts delivery to the RTMP URLs. pause, resume
 * and release toggle capture, recorder and encoder along with the state field, which both
 * listeners read to drop frames while stopped. release() sets the deliverer to null, and nothing
 * here recreates it.
 */
package com.zalveren.livertmpclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import app.effects.engine.EffectEngine;
import app.effects.engine.FrameDataListener;
import effects.sdk.video.core.util.LicenseChecker;
import app.effects.util.ModelPaths;
import effects.sdk.video.core.util.Recorder;
import media.audio.capture.core.AudioCapture;
import media.live.session.SessionInfo;

public class LiveClient {

    /**
     * These are instance fields, not constants; the listeners compare state against
     * client.STATE_STOPPED.
     */
    int STATE_STOPPED = 0;
    int STATE_STARTED = 1;
    private int STATE_PAUSED = 2;

    Activity activity = null;
    FrameLayout container;
    GLSurfaceView glView = null;
    EffectEngine encoder;
    Recorder recorder = null;

    /**
     * 0 means unset until the first audio or video frame arrives; release() sets it back to 0.
     */
    long startTime = 0;
    long bytesSent = 0;
    long elapsedTime = 0;

    int width = 0;
    int height = 0;

    /**
     * The constructor always overwrites these defaults.
     */
    int bitrate = 600;
    int frameRate = 20;
    int state = STATE_STOPPED;
    /**
     * release() sets this to null, after which setServerUrls() does nothing.
     */
    StreamDeliverer deliverer = new StreamDeliverer();

    LiveListener listener;

    private List<String> urls;
    private int mode;

    private SessionInfo sessionInfo = null;

    /**
     * Replaced by StatusHandler with the object of a message whose what is 2.
     */
    String serverIp = "0.0.0.0";

    /**
     * Set by FrameListener on the first video frame that arrives while not stopped; nothing here
     * resets it.
     */
    boolean hasFrames = false;

    private AudioCapture capture;
    private ViewGroup parent;
    private String localAddress = "0.0.0.0";
    private String publicAddress = "0.0.0.0";
    private int retryLimit = 3;
    private String streamName = null;

    public interface LiveListener {
        void onError(int errorCode);

        void onStatus(int stateCode);
    }

    public LiveClient(Activity contextObj, ViewGroup wrapper, int width, int height, int bitrateKbps, int fps) {

        this.width = width;
        this.height = height;

        this.activity = contextObj;
        this.parent = wrapper;
        this.bitrate = bitrateKbps;
        this.frameRate = fps;
    }

    /**
     * Same as release(); the audio error callback uses it to tear down capture, encoder and
     * delivery.
     */
    public void stop() {
        release();
    }

    public void setBeautyLevel(float value) {
        // Calls made before PreviewStarter creates the engine are ignored.
        if (encoder != null)
            encoder.setParam(3, value);
    }

    public void setEffectParam(int typeParam, float value) {
        if (encoder != null)
            encoder.setParam(typeParam, value);
    }

    /**
     * Null addresses or a null stream name keep the current values; mode and retryLimit are always
     * overwritten.
     */
    public void setConfig(int mode, String localAddress, String publicAddress, int retryLimit, String streamName) {

        this.mode = mode;

        if (localAddress != null)
            this.localAddress = localAddress;

        if (publicAddress != null)
            this.publicAddress = publicAddress;

        this.retryLimit = retryLimit;

        if (streamName != null)
            this.streamName = streamName;
    }

    public void setListener(LiveListener listener) {
        this.listener = listener;
    }

    public void setFilterPath(String filename) {
        if (encoder != null)
            encoder.setFilterPath(filename);
    }

    /**
     * @param urls RTMP服务器推流地址
     */
    public void setServerUrls(List<String> urls) {
        this.urls = urls;
        if (encoder != null)
            encoder.resetEncoder();

        // While connected, the new list is kept only in this client; a later restart by the
        // deliverer reuses the list it was started with.
        if (deliverer == null) { // 已释放时不处理
        } else if (!deliverer.isConnected()) {
            // 重新推流的服务器地址
            deliverer.setUrlIndex(0);
            deliverer.start(this.urls);
        }
    }

    public void setServerUrl(String url) {
        // Wraps the URL in a one-element immutable list.
        setServerUrls(Collections.singletonList(url));
    }


    public void setMuted(boolean mute) {
        if (encoder != null)
            this.encoder.setMuted(mute);
    }


    public void setMirror(boolean mirror) {
        if (encoder != null)
            encoder.setMirror(mirror);
    }


    public int getCurrentFps() {
        int fps = 0;
        if (encoder != null) {
            // The cast truncates the engine's rate toward zero; the result is 0 when no engine
            // exists.
            fps = (int) this.encoder.getFps();
        }
        return fps;
    }

    public void removeView() {
        if (container == null)
            return;
        // Removal runs later on the UI thread through post. Clearing container right away makes a
        // second call return early; PreviewRemover also releases the engine.
        container.post(new PreviewRemover(this, container));
        container = null;
    }


    public void setSkinTone(float value) {
        if (encoder != null)
            encoder.setParam(6, value);
    }


    public void setFaceSlim(float value) {
        if (encoder != null)
            encoder.setParam(4, value);
    }


    public void release() {
        // The state is set first, so listener callbacks that arrive during teardown return early.
        state = STATE_STOPPED;

        bytesSent = 0;
        startTime = 0;
        elapsedTime = 0;


        if (capture != null) {
            capture.stop();
        }
        if (encoder != null) {
            // The encoder field is not cleared here; only PreviewRemover sets it to null.
            encoder.stop();
            encoder.release();
        }

        if (this.deliverer != null) {
            this.deliverer.stop();
            this.deliverer = null;
        }
    }


    public void setSharpness(float value) {
        if (encoder != null)
            encoder.setParam(5, value);
    }


    /**
     * Stops recorder and encoder but not the deliverer, so the delivery thread keeps running while
     * paused.
     */
    public void pause() {
        if (capture != null) {
            capture.pause();
        }
        if (recorder != null) {
            recorder.stop();
        }
        if (encoder != null) {
            encoder.stop();
        }
        state = STATE_PAUSED;
    }


    public void setBrightness(float value) {
        if (encoder != null)
            encoder.setParam(1, value);
    }


    public void resume() {

        // The prior state is not checked; components that do not exist yet are skipped.
        state = STATE_STARTED;

        if (capture != null) {
            capture.resume();
        }
        if (recorder != null) {
            recorder.start();
        }
        if (encoder != null) {
            encoder.start();
        }
    }

    public void reconnect() {
        if (capture != null) capture.reconnect();
    }


    public void start() {

        // A failed license check only shows a toast, and setup continues either way.
        if (!LicenseChecker.check(this.activity)) {
            Toast.makeText(this.activity, "Check License！", Toast.LENGTH_SHORT).show();
        }
        ModelPaths.init(this.activity);

        this.glView = new GLSurfaceView(this.activity);

        this.container = new FrameLayout(this.activity);

        if (this.parent != null) {
            this.parent.addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            this.activity.addContentView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.capture = new AudioCapture(this.captureListener);

        // Posted to the container so it runs later on the UI thread; PreviewStarter sizes the
        // preview from the container's width and height.
        this.container.post(new PreviewStarter(this));

        // The deliverer gets the listener only here, so setListener() must be called before
        // start() for delivery status codes to arrive.
        if (this.listener != null) {
            this.deliverer.setListener(listener);
        }
    }

    /**
     * 改变摄像头
     */
    public void switchCamera() {
        if (encoder != null) {
            encoder.switchCamera();
        }
    }

    private AudioCapture.Callback captureListener = new EncoderListener(this);

    FrameDataListener frameListener = new FrameListener(this);

    /**
     * Bound to the looper of the thread that constructs the client.
     */
    @SuppressLint("HandlerLeak")
    private Handler statusHandler = new StatusHandler(this);

}
