/*
 * Writes a frame with MainSocketWorker for command 4665 carrying a JSON push, then reads it back
 * in two steps, as the socket's reader does: the header alone, whose length field gives the whole
 * frame's size, then the whole frame parsed back into its JSON.
 */
package socket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SocketFrameTest {
    /** A frame as the workers write it, read back as MainSocket.receive does: the header, then the whole length. */
    @Test
    public void frameRoundTrip() {
        MainSocketWorker worker = new MainSocketWorker();
        Struct.AVHeader header = worker.getAVHeader(4665);
        Struct.AVPush push = new Struct.AVPush();
        String json = "{\"Idx\":\"10001\",\"msg\":\"hello room\"}";
        // char length equals the UTF-8 byte count only because this JSON is all ASCII.
        push.nMessageLength = json.length();
        byte[] frame = worker.copyHeader2ndJson(header, push, json);
        // The first two bytes are the frame length, low byte first: a 300-byte frame starts 0x2C
        // 0x01.
        assertEquals(frame.length, (frame[0] & 0xff) | (frame[1] & 0xff) << 8);

        CBuffer first = new CBuffer(Struct.AVHeader.nBufferLen);
        System.arraycopy(frame, 0, first.m_buffer, 0, Struct.AVHeader.nBufferLen);
        Struct.AVHeader read = new Struct.AVHeader();
        read.SetBuffer(first.m_buffer);
        // The header's length counts the whole frame, header included, so it sizes the second
        // read.
        assertEquals(frame.length, read.nMessageLength);
        assertEquals(4665, read.nCommandID);
        assertEquals(header.nTime, read.nTime);
        assertEquals(header.nSerialNumber, read.nSerialNumber);

        CBuffer whole = new CBuffer(read.nMessageLength);
        System.arraycopy(frame, 0, whole.m_buffer, 0, frame.length);
        // Marks the full frame length as read, as if the header's length had been received.
        whole.SetPos(0, frame.length);
        assertEquals(json, worker.getAVpush(whole).json);
    }
}
