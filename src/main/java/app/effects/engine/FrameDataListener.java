package app.effects.engine;

/**
 * 帧数据监听器
 */
public interface FrameDataListener {
    /**
     * Receives one encoded frame's bytes together with its size, key-frame flag (1 or 0) and
     * timestamp in ms.
     */
    void onFrame(byte[] data, int size, int keyFrame, long timestamp);
}
