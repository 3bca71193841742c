/*
 * Receives the result of the APK download started by AutoUpdateApkService. On success it hands the
 * saved file's path to the service, which opens the installer; a failure is ignored.
 */
package service;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import ui.global.AppStatus;

class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
    final AutoUpdateApkService service;

    ApkDownloadHandler(AutoUpdateApkService service, File f, boolean append) {
        super(f, append);
        this.service = service;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // Uses the application context; the install intent carries FLAG_ACTIVITY_NEW_TASK, which
        // lets it start from outside an activity.
        service.installApk(AppStatus.application, file.getPath());
    }
}
