/*
 * Buffers audio and video frames in two concurrent queues and sends them through RTMPDeliver from
 * a DeliverTask on a pool thread, in timestamp order and timed relative to the first key frame
 * sent. Producers add frames only while connected, and audio is also dropped until a key frame has
 * set the base timestamp. A send failure stops publishing, reports status 5 and returns 1, so the
 * task can change URL and restart through restartHandler. Flags such as connected and publishing
 * are plain fields, written by the task thread and read by the producer threads.
 */
package com.zalveren.livertmpclient;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.zalveren.deliver.RTMPDeliver;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreamDeliverer {

    private static final String TAG = "c";

    /**
     * These are the RTMP message type ids for video and audio, passed to the native send.
     */
    public static int VIDEO_TYPE = 0x09;
    public static int AUDIO_TYPE = 0x08;

    boolean ready = false;
    boolean publishing = false;
    LiveClient.LiveListener listener;

    long lastSendTime = 0;
    boolean connected = false;

    private int frameCount = 0;

    /**
     * Serializes the increments of seq made by the audio and video threads.
     */
    private Object lock = new Object();
    private int seq = 0;

    private final int idleFlag = 0;
    private final int activeFlag = 1;

    private ConcurrentLinkedQueue<DeliverUnit> videoQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<DeliverUnit> audioQueue = new ConcurrentLinkedQueue<>();

    RTMPDeliver deliver = new RTMPDeliver();

    List<String> urls = null;

    private int failCount = 0;

    /**
     * A queued frame holds its copied payload, RTMP type, timestamp (wall-clock ms for audio, the
     * encoder's value for video), sequence number, and a key-frame flag that is always 0 for
     * audio.
     */
    class DeliverUnit {

        public DeliverUnit(byte[] datas, int type, long timeStamp, int seq, int keyFrame) {

            this.data = datas;
            this.type = type;
            this.timestamp = timeStamp;
            this.sequence = seq;
            this.keyFrame = keyFrame;
        }

        int sequence = 0;
        byte[] data;
        int type;
        long timestamp;
        int keyFrame = 0;

    }

    long videoTimeBase;
    long audioTimeBase;

    long videoSentCount = 0;
    long videoLateCount = 0;

    long sentCount = 0;
    long lateCount = 0;

    /**
     * The index into urls for the next session; start() falls back to the last URL when it is out
     * of range.
     */
    int urlIndex = 0;

    /**
     * The timestamp of the first key frame delivered. 0 means unset, and every sent timestamp is
     * relative to it.
     */
    private long baseTimestamp = 0;

    private final int unitType = 1;

    public StreamDeliverer() {

    }

    /**
     * Returns false only when the native connect returns 0; any other value, including a negative
     * one, counts as success.
     */
    boolean connect(String url) {
        this.lastSendTime = 0;

        this.videoTimeBase = 0;
        this.audioTimeBase = 0;

        int ret = this.deliver.connect(url);

        if (ret == 0) {
            return false;
        }

        return true;
    }

    @SuppressLint("HandlerLeak")
    Handler restartHandler = new RestartHandler(this);

    /**
     * Returns 1 only after a send failure and 0 otherwise; when both queues are empty it returns
     * at once without sleeping.
     */
    final int deliverNext() {

        DeliverUnit audioUnit = audioQueue.peek();
        DeliverUnit videoUnit = videoQueue.peek();

        DeliverUnit deliverUnit = null;

        // The older head wins and ties go to video: audio at 1000 and video at 1000 sends video
        // first. If one queue is empty, the other queue's head is used.
        if (audioUnit != null && videoUnit != null) {
            deliverUnit = (audioUnit.timestamp < videoUnit.timestamp) ? audioUnit : videoUnit;
        }

        if (audioUnit == null) {
            deliverUnit = videoUnit;
        }

        if (videoUnit == null) {
            deliverUnit = audioUnit;
        }

        if (deliverUnit != null) {
            ConcurrentLinkedQueue<DeliverUnit> currQueue = (deliverUnit.type == AUDIO_TYPE) ? audioQueue : videoQueue;

            // The unit was only peeked, so it is removed here from the queue it came from.
            currQueue.poll();

            // While no base exists, every polled unit that is not a key frame is discarded.
            // Example: a non-key frame returns 0 and is lost, while a key frame at 5000 sets the
            // base and is sent with timestamp 0.
            if (this.baseTimestamp == 0 && deliverUnit.keyFrame == 1) {
                this.baseTimestamp = deliverUnit.timestamp;
            }

            if (this.baseTimestamp == 0) {
                return 0;
            }

            // Narrowed to int for the native call, so the difference must stay within int range.
            int deliverTs = (int) (deliverUnit.timestamp - this.baseTimestamp);

            Log.d(TAG, "deliverUnit: " + deliverTs);

            long s = System.currentTimeMillis();

            int nRet = this.deliver.sendData(deliverUnit.data, deliverUnit.type, deliverTs);

            if (nRet < 0) {

                this.failCount = this.failCount + 1;

                // failCount resets on reaching 1, so one negative result ends the session: status
                // 5, connected cleared, queues emptied, publishing stopped, and 1 returned.
                if (this.failCount >= 1) {
                    this.failCount = 0;
                    Log.d("chyInfo", "推流失败");

                    if (this.listener != null) {
                        this.listener.onStatus(5);
                    }

                    this.connected = false;
                    stop();
                    return 1;
                }
            }

            // 统计视频帧的发送次数和发送延迟
            if (deliverUnit.type == VIDEO_TYPE) {
                this.videoSentCount += 1;

                this.sentCount += 1;

                // 关键帧发送超过20ms、普通帧超过10ms,说明网络出现了一些延迟
                boolean late = false;

                // The time is measured from just before the native call. A key frame taking 25 ms
                // or a normal frame taking 15 ms counts as late; a normal frame taking exactly 10
                // ms does not.
                if (deliverUnit.keyFrame > 0) {
                    late = (System.currentTimeMillis() - s) > 20;
                }
                else {
                    late = (System.currentTimeMillis() - s) > 10;
                }

                if (late) {
                    this.videoLateCount += 1;
                    this.lateCount += 1;

                }
            }

            // Waits 10 ms after each send while both queues hold data and 20 ms when either is
            // empty; an interrupt is only logged.
            long sleep = 10;

            if (this.audioQueue.size() == 0 || this.videoQueue.size() == 0) {
                sleep = 20;
            }

            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public void setUrlIndex(int index) {
        this.urlIndex = index;
    }

    public void setListener(LiveClient.LiveListener listener) {
        this.listener = listener;
    }

    /**
     * Publishing is set before the task is submitted, so the task's first check passes. An empty
     * list throws on the get below.
     */
    public void start(final List<String> urls) {

        this.publishing = true;
        this.urls = urls;

        String mainUrl = this.urls.get(this.urls.size() - 1);

        // Example: index 2 with a two-URL list keeps the last URL.
        if (this.urls.size() > this.urlIndex) {
            mainUrl = this.urls.get(this.urlIndex);
        }

        DeliverTask deliverTask = new DeliverTask(this, mainUrl, urls);

        this.executor.submit(deliverTask);

    }

    /**
     * A cached pool runs each submitted task on a reused idle thread or a new one.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public void addAudioFrame(byte[] data, int size, long timeStamp) {

        if (!connected) {
            return;
        }

        // Audio waits for a key frame to set the base timestamp, so audio before the first key
        // frame is never queued.
        if (this.baseTimestamp == 0) {
            return;
        }

        synchronized (lock) {
            this.seq++;
        }

        this.audioQueue.add(new DeliverUnit(data, AUDIO_TYPE, timeStamp, this.seq, 0));
    }

    /**
     * Unlike audio, video is queued before a base exists, since a video key frame is what sets it.
     */
    public void addVideoFrame(byte[] data, int size, long timeStamp, int keyFrame) {

        if (!connected) {
            return;
        }

        synchronized (lock) {
            this.seq++;
        }

        this.videoQueue.add(new DeliverUnit(data, VIDEO_TYPE, timeStamp, this.seq, keyFrame));
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Does not close the RTMP link or clear connected; the task loop exits once publishing is
     * false and closes the link itself if it is still connected.
     */
    public void stop() {
        Log.d("chyInfo", " 视频服务器停止  stop");
        this.seq = 0;

        this.videoQueue.clear();
        this.audioQueue.clear();

        this.publishing = false;

        this.baseTimestamp = 0;

        this.videoSentCount = 0;
        this.videoLateCount = 0;
        this.sentCount = 0;
        this.lateCount = 0;

    }
}
