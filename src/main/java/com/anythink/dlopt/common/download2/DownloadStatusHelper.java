/*
 * Works out an ad's app download state and the call-to-action text for it. updateDownloadStatus
 * acts only when the ad count is 0, the ad is not enabled and no extended extra info is set. It
 * then checks in order whether the package is installed (sequence 2) and whether the APK exists at
 * DownloadPathHelper's path (sequence 5). Otherwise it posts a task that copies the stored
 * download record's status into the sequence, or 0 without a record. Only the two synchronous
 * outcomes call onDownloadStateResolved first. The other helpers test installation, check an APK
 * file, and map ApkConstants.State to string resources.
 */
package com.anythink.dlopt.common.download2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.anythink.core.common.db.DownloadInfoDao;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.model.DownloadRecord;
import com.anythink.core.common.model.ExtendedAdInfo;
import com.anythink.core.common.util.AdInfoUtils;
import com.anythink.core.common.util.ResourceUtils;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.dlopt.common.download.ApkConstants;

import java.io.File;

import app.util.FileUtils2;

public class DownloadStatusHelper {
    public static void updateDownloadStatus(Context context, final BaseAdInfo adInfo, AdCacheInfo adCacheInfo) {
        // For a numeric adCount this string comparison is the same as adCount == 0; any other
        // count returns without touching the ad.
        if (TextUtils.equals(String.valueOf(adCacheInfo.adCount), "0")) {
            if (adCacheInfo.adEnabled) {
                return;
            }

            if (adInfo instanceof ExtendedAdInfo) {
                ExtendedAdInfo extendedAdInfo = (ExtendedAdInfo) adInfo;
                if (!TextUtils.isEmpty(extendedAdInfo.getExtraInfo())) {
                    return;
                }
            }

            String downloadKey = AdInfoUtils.getDownloadKey(adInfo);
            // An empty package name skips the install check and goes straight to the APK file
            // test.
            String pkgName = adInfo.getTextH();

            if (!TextUtils.isEmpty(pkgName)) {
                boolean f = isPackageInstalled(context, pkgName);
                if (f) {
                    adInfo.onDownloadStateResolved();
                    adInfo.setSequence(2);
                    return;
                }
            }
            // The download key is used as the file key, so the path is the download directory plus
            // the key plus ".apk".
            boolean apkExists = new File(DownloadPathHelper.getApkFilePath(downloadKey)).exists();
            if (apkExists) {
                adInfo.onDownloadStateResolved();
                adInfo.setSequence(5);
                return;
            }
            // The database lookup runs inside the posted Runnable, so the method returns before
            // the sequence is set and callers see the old value until it runs.
            ThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    DownloadRecord record = DownloadInfoDao.getInstance(context).query(downloadKey);
                    if (record != null) {
                        // The stored record status is used as the sequence value unchanged.
                        int sequence = record.getStatus();
                        adInfo.setSequence(sequence);
                    } else {
                        adInfo.setSequence(0);
                    }
                }
            }, 13);
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean install = false;
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent; the catch below turns that and any
            // other failure into false.
            PackageInfo info = packageManager.getPackageInfo(pkgName, 256);
            if (info != null) {
                install = true;
            }
        } catch (Throwable th) {
        }
        return install;
    }

    public static boolean isApkValid(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }
        // The unit id is treated as the file key; an empty path, or a file that FileUtils2
        // rejects, gives false.
        String apkFilePath = com.anythink.dlopt.common.download2.DownloadPathHelper.getApkFilePath(unitId);
        return !TextUtils.isEmpty(apkFilePath) && FileUtils2.isFileValid(apkFilePath);
    }

    public static String getDownloadCtaText(Context context, com.anythink.dlopt.common.download.ApkConstants.State currentStatus) {
        String str = "";
        if (context == null || currentStatus == null) {
            return str;
        }
        // PAUSE, STOP and FAIL share the paused text; any other state gives the empty string, as
        // do null inputs.
        switch (currentStatus) {
            case LOADING:
                return context.getResources().getString(ResourceUtils.getResId(context, "cta_downloading", "string"));
            case PAUSE:
            case STOP:
            case FAIL:
                return context.getResources().getString(ResourceUtils.getResId(context, "cta_download_paused", "string"));
            case FINISH:
                return context.getResources().getString(ResourceUtils.getResId(context, "cta_download_finished", "string"));
            case INSTALLED:
                return context.getResources().getString(ResourceUtils.getResId(context, "cta_download_installed", "string"));
            default:
                return str;
        }

    }
    public static boolean isInstalled(android.content.Context p0, java.lang.Object p1) { return false; }
}
