package ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huankuai.live.R;

import app.common.ServerUrls;

import scan.zxing.camera.CameraManager;

import ui.base.BaseActivity;
import ui.util.ToastUtils;

import util.zxing.view.ViewfinderView;

/**
 * QR scanner. The camera preview fills the screen under the ViewfinderView frame, and preview
 * frames are decoded one at a time on a background thread until a QR code is read. A web link to
 * the live server's host opens in WebActivity (e.g. the PC scan-login page); any other text,
 * another site's link included, is shown as a toast. The
 * close button finishes, the help text opens the scan-login help page.
 */
public class ZXActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {
    private static final int DECODE = 1;

    private CameraManager cameraManager;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final QRCodeReader reader = new QRCodeReader();

    private void onScanned(String text) {
        if ((text.startsWith("http://") || text.startsWith("https://"))
                && Uri.parse(ServerUrls.liveBaseUrl).getHost().equals(Uri.parse(text).getHost())) {
            WebActivity.start(this, text, getString(R.string.zxing_webtitle), 0);
            finish();
        } else {
            ToastUtils.show(text);
        }
    }

    /**
     * Runs on the decode thread. A frame without a code asks for the next one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != DECODE) {
            return false;
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(cameraManager.buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2)));
        try {
            Result result = reader.decode(bitmap);
            runOnUiThread(() -> onScanned(result.getText()));
        } catch (ReaderException e) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        } finally {
            reader.reset();
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        } catch (Exception e) {
            ToastUtils.show("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this);
        cameraManager = new CameraManager(getApplication());

        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        ViewfinderView viewfinderView = new ViewfinderView(this, null);
        viewfinderView.setCameraManager(cameraManager);
        root.addView(viewfinderView);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(new ZXCloseClickListener(this));
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        TextView help = new TextView(this);
        help.setText("帮助");
        help.setTextColor(Color.WHITE);
        help.setPadding(40, 40, 40, 80);
        help.setOnClickListener(new ZXHelpClickListener(this));
        root.addView(help, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decodeThread.quit();
    }
}
