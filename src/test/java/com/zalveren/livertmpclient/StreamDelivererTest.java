/*
 * Connects a StreamDeliverer to a local RTMP ingest, pushes one key frame and one following frame,
 * and checks that the ingest reports an H.264 stream being published. It also checks that status 5
 * is never reported.
 */
package com.zalveren.livertmpclient;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

import support.Flow;
import support.Ingest;
import support.NativeRunner;

@RunWith(NativeRunner.class)
public class StreamDelivererTest {
    /** An H.264 key frame as the encoder hands it over: SPS, PPS and an IDR slice in Annex-B. */
    static final byte[] KEY_FRAME = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xc0, 0x0d, (byte) 0x8c, 0x68, 0x28, (byte) 0xc8,
            0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80, 0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33};

    @Test
    public void connectsAndSendsThroughRtmpDeliver() throws Exception {
        // The ingest server is closed when the try block ends, whether or not the test passes.
        try (Ingest ingest = new Ingest()) {
            StreamDeliverer d = new StreamDeliverer();
            List<Integer> status = new CopyOnWriteArrayList<>();
            d.setListener(new LiveClient.LiveListener() {
                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onStatus(int stateCode) {
                    status.add(stateCode);
                }
            });
            // A single target URL, publishing under the stream name s1.
            d.start(Collections.singletonList(ingest.rtmp() + "/s1"));
            // Frames are only added once status 4 has arrived and the deliverer reports a
            // connection.
            Flow.waitFor(() -> status.contains(4) && d.isConnected());
            // Timestamp 1000 with the last argument 1 for the key frame; the next frame follows 66
            // ms later with 0.
            d.addVideoFrame(KEY_FRAME, KEY_FRAME.length, 1000, 1);
            // A 3-byte start code and NAL type 1 (0x41 & 0x1f), a non-IDR slice.
            d.addVideoFrame(new byte[]{0, 0, 1, 0x41, (byte) 0x9a, 0x02}, 6, 1066, 0);
            Flow.waitFor(() -> {
                try {
                    String s = ingest.stream("s1");
                    return s != null && s.contains("<publishing/>") && s.contains("<codec>H264</codec>");
                } catch (Exception e) {
                    return false;
                }
            });
            d.stop();
            // The message shows every status received if the check fails.
            assertTrue(status.toString(), !status.contains(5));
        }
    }
}
