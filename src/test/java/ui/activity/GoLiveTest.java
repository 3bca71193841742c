package ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.Anchor;
import store.RoomConfig;
import support.Flow;
import support.Ingest;
import support.NativeRunner;

@RunWith(NativeRunner.class)
public class GoLiveTest {
    @Test
    public void anchorStartsOwnLiveAndPushesToTheIngest() throws Exception {
        try (Ingest ingest = new Ingest()) {
            GoLiveFlow.goLive(ingest);
            assertEquals(true, RoomConfig.isAnchor);
            Flow.waitFor(() -> {
                try {
                    return (ingest.rtmp() + "/30001").equals(Anchor.pushUrl(20001));
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }
}
