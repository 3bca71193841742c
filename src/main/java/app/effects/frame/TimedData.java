/*
 * Pairs a byte array with its creation time in epoch milliseconds; the constructor keeps the
 * caller's array rather than a copy.
 */
package app.effects.frame;

// 附带记录时间戳的字节数组
public class TimedData {
    private byte[] data;
    private long timestamp;

    public TimedData(byte[] data) {
        this.data = data;
        this.timestamp = System.currentTimeMillis();
    }

    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
