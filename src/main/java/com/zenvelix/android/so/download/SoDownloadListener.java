/*
 * Passes the downloader's callbacks for one named library on to SoDownloader and an optional
 * ProgressListener. On error or finish it removes the name from SoDownloader's in-progress set and
 * reports to AppMonitor. It then forwards to the listener if one is set. Progress is forwarded as
 * is, and the other callbacks do nothing.
 */
package com.zenvelix.android.so.download;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import mivevan.android.uniapi.UniApi;

import java.io.File;

public class SoDownloadListener implements DownloadListener {


    /**
     * Stays null for background downloads, so their results are only logged and reported.
     */
    private SoDownloader.ProgressListener progressListener;

    /**
     * Key removed from SoDownloader's in-progress set; it must equal the name SoDownloader stored
     * when the download began.
     */
    private String soName;

    public SoDownloadListener(String name){
        this.soName = name;
    }

    @Override
    public void onDownloadError(String requestUrl, int errorCode, String msg) {
        UniApi.c().d("ZenvelixSo-SoDownloadListener", "download url: " + requestUrl);
        UniApi.c().d("ZenvelixSo-SoDownloadListener", "download failed: " + msg);
        // The name is cleared before the listener runs, so the same library can be requested again
        // after a failure.
        SoDownloader.getInstance().cleanDownloadList(soName);
        AppMonitor.Alarm.b("ZenvelixSo", "download",
                requestUrl, "-1003", msg);
        if (progressListener != null){
            progressListener.onFailure(msg);
        }
    }

    @Override
    public void onDownloadFinish(String requestUrl, String filePath) {
        File apk = new File(filePath);

        UniApi.c().d("ZenvelixSo-SoDownloadListener", "download url: " + requestUrl);
        UniApi.c().d("ZenvelixSo-SoDownloadListener", "download finish: " + apk.getAbsolutePath());
        AppMonitor.Alarm.d("ZenvelixSo", "download",
                filePath);
        // Cleared before onInstall, so a callback that starts another download of this name is not
        // rejected as a duplicate.
        SoDownloader.getInstance().cleanDownloadList(soName);
        if (progressListener != null){
            UniApi.c().d("ZenvelixSo-SoDownloadListener", "downloader listener");
            progressListener.onInstall(requestUrl, filePath);
        }


    }

    @Override
    public void onDownloadProgress(int progress) {
        if (progressListener != null){
            progressListener.onProgress(progress);
        }
    }

    @Override
    public void onDownloadStateChange(String requestUrl, boolean pause) {

    }

    @Override
    public void onFinish(boolean success) {

    }

    @Override
    public void onNetworkLimit(int param, Param param1, NetworkLimitCallback networkLimitCallback) {

    }

    /**
     * SoDownloader sets this before handing the listener to Downloader, so no callback can arrive
     * without it.
     */
    public void setListener(SoDownloader.ProgressListener listener){
        this.progressListener = listener;
    }
}
