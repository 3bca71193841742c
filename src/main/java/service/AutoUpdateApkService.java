/*
 * Downloads an update APK from the "url" extra of the start intent and opens the system installer
 * on it. onHandleIntent runs on the IntentService worker thread, makes sure the download folder
 * exists and calls downloadApk. The client is synchronous, so the request completes on that
 * thread. When it succeeds, ApkDownloadHandler calls installApk with the saved file.
 */
package service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;

import ui.global.AppStatus;

public class AutoUpdateApkService extends IntentService {
    private static final String TAG = AutoUpdateApkService.class.getSimpleName();
    /**
     * Fixed folder under external storage where the APK is written.
     */
    private static final String downloadDir
            = Environment.getExternalStorageDirectory() + "/happy88/download/";
    /**
     * SyncHttpClient blocks until the response has been handled, so onHandleIntent does not return
     * before the download ends.
     */
    SyncHttpClient downloader = new SyncHttpClient();

    public AutoUpdateApkService() {
        super(TAG);
    }

    final void installApk(Context context, String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(this, AppStatus.application.getPackageName()
                    + ".fileProvider", apkFile);
        } else {
            contentUri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type makes the system offer the package installer.
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void downloadApk(String url) {
        // The file name never changes, so each download replaces the previous one.
        File apkStorage = new File(downloadDir, "live.apk");
        // Deleted first because the handler writes in append mode; otherwise old bytes would stay
        // ahead of the new data.
        if (apkStorage.exists()) {
            apkStorage.delete();
        }

        RequestParams result = new RequestParams();
        FileAsyncHttpResponseHandler handler = new ApkDownloadHandler(this, apkStorage, true);
        downloader.get(url, result, handler);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String androidApkUrl = intent.getStringExtra("url");
        // A missing or empty "url" extra makes the intent do nothing.
        if (!TextUtils.isEmpty(androidApkUrl)) {
            File dirs = new File(downloadDir);
            // mkdirs creates every missing folder on the path.
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            downloadApk(androidApkUrl);
        }
    }
}
