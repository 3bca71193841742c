package ui.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huankuai.live.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.DataLoader;
import scan.zxing.camera.CameraManager;
import server.ServerState;
import support.Flow;
import support.Home;
import ui.activity.HomeActivity;
import ui.activity.WebActivity;
import ui.activity.ZXActivity;
import ui.webView.AppWebView;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Reads the text of the TextView with the given id inside v; the cast throws if that view is
     * not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Taps a row of the item list and returns the webUrl extra of the WebActivity that the tap
     * starts.
     */
    private static String opened(RecyclerView items, int row) {
        Home.tap(items, row);
        return Home.started(WebActivity.class).getStringExtra("webUrl");
    }

    /** Answers the app's last permission request as the system does, with result for each permission. */
    /** Answers the permission dialog that the last tap opened, as the system does; no results is a cancelled dialog. */
    private static void answer(HomeActivity home, int... results) {
        Intent asked;
        // Permission requests are sent as start-for-result intents with the REQUEST_PERMISSIONS
        // action, so other queued for-result starts are skipped until one is found.
        do asked = shadowOf(home).getNextStartedActivityForResult().intent;
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        // The extras use the keys the framework reads back for the permission callback; only the
        // camera is named, so results is expected to hold one entry.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, results.length == 0 ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void activityPageMeTabItsEntriesAndScan() throws Exception {
        HomeActivity home = Home.open("alice", "alice123");

        // activity tab: the H5 page, and its links routed as written
        home.onTabClick(2);
        ActivityHallFragment act = (ActivityHallFragment) home.getSupportFragmentManager().findFragmentByTag("activityFragment");
        WebView page = ((AppWebView) act.findCachedView(R.id.appweb)).getWebView();
        // The page loads the URL that DataLoader gives for the activity hall.
        assertEquals(DataLoader.getActivityHallH5(), shadowOf(page).getLastLoadedUrl());
        WebViewClient links = shadowOf(page).getWebViewClient();
        // A true return means the client handled the tel: link itself instead of loading it in the
        // page.
        assertTrue(links.shouldOverrideUrlLoading(page, "tel:4000000000"));
        links.shouldOverrideUrlLoading(page, "http://127.0.0.1:18080/app/live.apk");
        // An apk link leaves the app as an ACTION_VIEW intent rather than opening a WebActivity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home.getApplication()).getNextStartedActivity().getAction());
        links.shouldOverrideUrlLoading(page, "http://127.0.0.1:18080/event/week.html");
        assertEquals("活动", Home.started(WebActivity.class).getStringExtra("webTitle"));
        // The title parameter carries an escaped title; below, the share content holds its decoded
        // text while the title bar keeps the default.
        String titled = "http://127.0.0.1:18080/event/week.html?title=%5Cu5468%5Cu661f";
        links.shouldOverrideUrlLoading(page, titled);
        WebActivity web = Flow.next(WebActivity.class);
        assertEquals("活动", web.titleBar.getMainTv().getText().toString());
        assertEquals("分享", web.titleBar.getRightTv().getText().toString());
        web.titleBar.getRightTv().performClick();
        // idle runs the pending fragment transaction, so ShareDf can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle shared = web.getSupportFragmentManager().findFragmentByTag("ShareDf").getArguments();
        assertEquals("周星", shared.getString("shareContent"));
        assertEquals(titled, shared.getString("shareUrl"));

        // me tab: the profile from UserDetail; a pull refreshes it
        home.onTabClick(3);
        View me = home.getSupportFragmentManager().findFragmentByTag("mineFragment").requireView();
        Flow.waitFor(() -> text(me, R.id.tv_name_mine_fra).equals("Alice"));
        assertEquals("ID:10001", text(me, R.id.tv_id_mine_fra));
        assertEquals("1", text(me, R.id.tv_attention_mine_fra));
        ServerState.user(10001).put("nickName", "Alice B");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // through it runs the same code as a pull, without a touch gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(me.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        Flow.waitFor(() -> text(me, R.id.tv_name_mine_fra).equals("Alice B"));

        // its entries: ranking, level, income, safe box, contact
        RecyclerView items = me.findViewById(R.id.rv_item_mine_fra);
        assertTrue(opened(items, 1).contains("/Live/Panels/rank/Ranking.aspx?&uid=10001"));
        assertTrue(opened(items, 2).matches(".*/Live/Panels/level/mylevel\\.aspx\\?.*&uid=10001.*"));
        assertTrue(opened(items, 5).contains("/live/panels/profit/index.aspx?&uid=10001"));
        // The safe-box URL carries a sign of 32 lowercase hex digits, the length of an MD5 hex
        // digest, and a 12-digit timestamp.
        assertTrue(opened(items, 6).matches(".*/safe/cunkuan\\.aspx\\?key=.*&sign=[0-9a-f]{32}&timestamp=\\d{12}"));
        assertTrue(opened(items, 8).startsWith("http://cs.service-site.example/client_phone.aspx"));

        // scan without the camera permission: a denial says it failed, a grant opens the scanner
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        me.findViewById(R.id.iv_mine_fra_zxing).performClick();
        answer(home, PackageManager.PERMISSION_DENIED);
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        // a cancelled request (no results) grants nothing: the scanner stays closed
        shadowOf(home.getApplication()).clearNextStartedActivities();
        me.findViewById(R.id.iv_mine_fra_zxing).performClick();
        answer(home);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        me.findViewById(R.id.iv_mine_fra_zxing).performClick();
        // The shadow application now grants the camera, so the later taps pass the permission
        // check and open the scanner without asking again.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(home, PackageManager.PERMISSION_GRANTED);
        Home.started(ZXActivity.class);

        // scan: help opens the PC scan-login page; a QR code's link opens
        me.findViewById(R.id.iv_mine_fra_zxing).performClick();
        ZXActivity zx = Flow.next(ZXActivity.class);
        // The scanner's layout root is the first child of the content frame; its children are used
        // by position, with the camera SurfaceView at 0 and the help view at 3.
        ViewGroup root = (ViewGroup) ((ViewGroup) zx.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(3).performClick();
        assertTrue(Home.started(WebActivity.class).getStringExtra("webUrl").contains("/Live/pcScanlogin.html"));
        String link = "http://127.0.0.1:18080/Live/pcScanlogin.html?code=7f3a";
        scan(root, link);
        assertEquals(link, Home.started(WebActivity.class).getStringExtra("webUrl"));
        // another site's link is only shown
        me.findViewById(R.id.iv_mine_fra_zxing).performClick();
        zx = Flow.next(ZXActivity.class);
        scan((ViewGroup) ((ViewGroup) zx.findViewById(android.R.id.content)).getChildAt(0), "https://other-site.example/page");
        Flow.waitFor(() -> "https://other-site.example/page".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started for another site's link.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    /** Points the camera at a QR code of text and starts the preview of the scanner's root view. */
    private static void scan(ViewGroup root, String text) throws Exception {
        // The code is drawn at 240 by 240 to match the frame size given to CameraManager below.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] y = new byte[240 * 240];
        // Pixel i lies at column i % 240 and row i / 240; a set module becomes 0 (black) and an
        // empty one 255 (white), which forms a luminance plane. For example, i = 241 is column 1,
        // row 1.
        for (int i = 0; i < y.length; i++) y[i] = (byte) (qr.get(i % 240, i / 240) ? 0 : 255);
        // The frame and its size are set before the surface callbacks run, so they are in place
        // when the preview starts.
        CameraManager.given = y;
        CameraManager.givenWidth = CameraManager.givenHeight = 240;
        SurfaceView camera = (SurfaceView) root.getChildAt(0);
        // Calling surfaceCreated on every registered callback acts as the surface appearing, which
        // is what starts the scanner's camera.
        for (SurfaceHolder.Callback cb : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(camera.getHolder());
    }
}
