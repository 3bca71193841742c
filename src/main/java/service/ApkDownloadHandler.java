package service;

import d.j.a.a.h_2;

import e.a.a.a.e_2;

import java.io.File;

import ui.global.AppStatus;

class ApkDownloadHandler extends h_2 {
    final AutoUpdateApkService service;

    ApkDownloadHandler(AutoUpdateApkService service, File f, boolean append) {
        super(f, append);
        this.service = service;
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable throwable, File file) {

    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, File file) {
        service.installApk(AppStatus.application, file.getPath());
    }
}
