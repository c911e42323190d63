/*
 * A completion handler that fills in the app version code of a finished download by reading
 * package info from its saved file.
 */
package com.ss.android.downloadlib.listener;

import android.content.pm.PackageInfo;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.downloader.depend.DownloadCompletionHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class DownloadInfoHandler implements DownloadCompletionHandler {

    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        PackageInfo packageInfo = AppDownloadUtils.getPackageInfo(GlobalConfig.getContext(), downloadInfo,
                downloadInfo.getSavePath(), downloadInfo.getName());
        // If the file yields no package info, the version code is left as it was.
        if (packageInfo != null) {
            downloadInfo.setAppVersionCode(packageInfo.versionCode);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        // Runs only when the global fix_notification_anr setting is on, which defaults to off, and
        // the download info holds no package info yet.
        return downloadInfo != null &&
                DownloadSetting.global().optBoolean("fix_notification_anr", false)
                && downloadInfo.getPackageInfo() == null;
    }
}
