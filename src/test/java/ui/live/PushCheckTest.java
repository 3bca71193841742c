package ui.live;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import event.MainEvent;
import support.Flow;
import support.Ingest;
import support.NativeRunner;
import ui.activity.GoLiveFlow;

@RunWith(NativeRunner.class)
public class PushCheckTest {
    public static class Health {
        final List<MainEvent> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MainEvent e) {
            if (e.action == 100 && e.result == 35754775) seen.add(e);
        }
    }

    @Test
    public void healthCheckReportsTheFrameRate() throws Exception {
        try (Ingest ingest = new Ingest()) {
            GoLiveFlow.goLive(ingest);
            Thread[] checker = new Thread[1];
            Flow.waitFor(() -> {
                for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                    for (StackTraceElement f : t.getValue()) if (f.getClassName().equals(PushStateChecker.class.getName())) checker[0] = t.getKey();
                }
                return checker[0] != null;
            });
            Health health = new Health();
            EventBus.getDefault().register(health);
            // the check runs every two minutes; an interrupt of its sleep lets it run now, as the code handles it
            checker[0].interrupt();
            Flow.waitFor(() -> !health.seen.isEmpty());
            // no frames leave the GL preview under Robolectric: 0 fps is reported as unhealthy (> 5 needed)
            assertEquals(false, health.seen.get(0).objects[0]);
            EventBus.getDefault().unregister(health);
        }
    }
}
