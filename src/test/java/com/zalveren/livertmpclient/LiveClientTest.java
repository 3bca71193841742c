package com.zalveren.livertmpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.NativeRunner;

@RunWith(NativeRunner.class)
public class LiveClientTest {
    @Test
    public void startGoesOnAfterTheRefusedLicence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        LiveClient client = new LiveClient(activity, parent, 540, 960, 800, 15);
        LiveClient.LiveListener listener = new LiveClient.LiveListener() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onStatus(int stateCode) {
            }
        };
        client.setListener(listener);
        client.start();
        // the licence stand-in refuses: the toast shows, and the preview container and delivery listener are set up anyway
        assertEquals("Check License！", ShadowToast.getTextOfLatestToast());
        assertSame(client.container, parent.getChildAt(0));
        assertSame(listener, client.deliverer.listener);
        // the engine comes only with the posted PreviewStarter, and with it the started state
        assertNull(client.encoder);
        assertEquals(client.STATE_STOPPED, client.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(client.encoder);
        assertSame(client.glView, client.container.getChildAt(0));
        // the portrait container is wider than 9:16, so the preview is taller than it and centred on it
        int overflow = client.glView.getLayoutParams().height - client.container.getHeight();
        assertTrue(overflow > 0);
        assertEquals(-overflow / 2f, client.glView.getTranslationY(), 0.5f);
        assertEquals(client.STATE_STARTED, client.state);
        client.release();
    }
}
