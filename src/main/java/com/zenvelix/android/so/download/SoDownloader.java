/*
 * Downloads a library's files through one shared instance, either silently or behind a
 * confirmation dialog that shows progress. alert shows the dialog on the current activity, and
 * confirming it calls download. download rejects a name already in progress, records the name, and
 * starts Downloader with a SoDownloadListener that removes the name on finish or error. For
 * foreground requests a ProgressListener sends progress, success and failure to the dialog and the
 * caller's DownloadUICallback.
 */
package com.zenvelix.android.so.download;

import android.app.Activity;
import android.view.View;

import com.zenvelix.android.so.ZenvelixSo;
import com.zenvelix.android.so.config.SoConfigItem;
import com.zenvelix.android.so.ui.SoDialog;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.ConcurrentHashMap;

public class SoDownloader {
    /**
     * The dialog last built by alert; foreground paths in download update and dismiss it, so a
     * foreground download needs alert to have run first.
     */
    private SoDialog dialog;
    /**
     * Names of libraries being downloaded, each stored as both key and value.
     */
    private ConcurrentHashMap<String, String> downloadingNames = new ConcurrentHashMap<>();

    private static class DownloaderHolder {
        private static SoDownloader instance = new SoDownloader();
    }

    public static SoDownloader getInstance() {
        return DownloaderHolder.instance;
    }

    /**
     * Listener of the latest foreground download, replaced by each new one.
     */
    private ProgressListener progressListener;

    private SoDownloader() {}

    public void alert(final SoConfigItem configItem, final DownloadRequest request,
                      final ZenvelixSo.DownloadUICallback downloadUICallback) {
        // With no current activity, or one that is finishing, nothing is shown and the callback is
        // not called.
        Activity current = RunningPageStack.e();
        if (current != null && !current.isFinishing()) {
            // Size comes from the first file only, and integer division truncates: 15,728,640
            // bytes / 1024 / 1024 = 15 gives "15M", and anything under 1 MB shows "0M".
            long size = request.downloadList.get(0).size;
            dialog = new SoDialog(current);
            dialog.setTitle("资源包:" + configItem.title);
            dialog.setSubTitle("体积:" + (int) (size / 1024 / 1024) + "M");
            dialog.setBody("资源包是减轻整包大小而制作的示例客户端的扩展，仅会在首次使用时从示例服务端下载。");
            dialog.setPositiveButtonText("我要使用");
            dialog.setNegativeButtonText("取消");
            dialog.setOnPositiveClicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.startDownload();
                    download(configItem, request, downloadUICallback);
                }
            });
            dialog.setOnNegativeClicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Cancelling is reported to the caller as a failure.
                    if (downloadUICallback != null) {
                        UniApi.c().d("ZenvelixSo-SoDownloader", "dismiss ui callback");
                        downloadUICallback.onFail();
                    }
                }
            });
            dialog.show();
        }
    }


    public void cleanDownloadList(String name) {
        if (downloadingNames != null) {
            downloadingNames.remove(name);
        }
    }

    public void download(final SoConfigItem configItem,
                         final DownloadRequest request,
                         final ZenvelixSo.DownloadUICallback downloadUICallback
    ) {
        // Returns without calling downloadUICallback when there is nothing to download.
        if (request == null || request.downloadList.isEmpty()) {
            UniApi.c().w("ZenvelixSo-SoDownloader", "downloader url is empty");
            return;
        }
        // Only one download per name runs at a time. A repeated foreground request dismisses the
        // dialog and calls downloadUICallback.onFail; a repeated background request just returns.
        if (downloadingNames.contains(configItem.name)) {
            UniApi.c().d("ZenvelixSo-SoDownloader", "is downloading.");
            if (request.downloadParam.foreground) {
                dialog.dismiss();
                if (downloadUICallback != null) {
                    downloadUICallback.onFail();
                }
            }
            return;
        }
        // The name is recorded before the download starts, so a second call during this one is
        // rejected; SoDownloadListener removes it again.
        downloadingNames.put(configItem.name, configItem.name);
        UniApi.c().d("ZenvelixSo-SoDownloader", "begin download");

        if (request.downloadParam.foreground) {
            // These callbacks use the shared dialog field, which holds whatever dialog alert built
            // last.
            progressListener = new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    dialog.publishProgress(progress);
                }

                @Override
                public void onInstall(String url, String path) {
                    dialog.dismiss();
                    UniApi.c().d("ZenvelixSo-SoDownloader", "install finished");
                    if (downloadUICallback != null) {
                        UniApi.c().d("ZenvelixSo-SoDownloader", "ui callback");
                        downloadUICallback.onSuccess();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    dialog.dismiss();
                    if (downloadUICallback != null) {
                        downloadUICallback.onFail();
                    }
                }
            };
            SoDownloadListener downloadListener = new SoDownloadListener(configItem.name);
            downloadListener.setListener(progressListener);
            Downloader.getInstance().download(request, downloadListener);
        } else {
            // No ProgressListener is set, so the result is only logged and reported, and
            // downloadUICallback is never called.
            SoDownloadListener downloadListener = new SoDownloadListener(configItem.name);
            Downloader.getInstance().download(request, downloadListener);
        }
    }

    /**
     * Events SoDownloadListener forwards: onProgress for each update, onInstall when the download
     * finishes, onFailure when it fails.
     */
    public interface ProgressListener {
        void onProgress(int progress);

        void onInstall(String url, String path);

        void onFailure(String msg);
    }
}
