package app.effects.engine;

/**
 * 帧数据监听器
 */
public interface FrameDataListener {
    /**
     * Receives one frame's bytes together with its size and timestamp.
     */
    void onFrame(byte[] data, int width, int height, long timestamp);
}
