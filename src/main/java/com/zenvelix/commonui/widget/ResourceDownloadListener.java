/*
 * Forwards download callbacks to the Lottie resource manager, keyed by URL. A failed download is
 * logged and reported to every view registered under that URL. A finished download is logged, and
 * the saved file goes to the manager for parsing, caching and applying. Progress and network-limit
 * callbacks do nothing, and the state-change and overall-finish callbacks only log.
 */
package com.zenvelix.commonui.widget;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import app.util.BooleanLogger2;
import app.util.MultiStringBuilder;
import app.util.StringAppendLogger;
import app.util.StringConcat;

public class ResourceDownloadListener implements DownloadListener {
    final ZenvelixLottieView.ResourceManager manager;

    ResourceDownloadListener(ZenvelixLottieView.ResourceManager resourceManager) {
        this.manager = resourceManager;
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        Logger logger = UniApi.c();
        StringBuilder builder = MultiStringBuilder.buildMixed("download onDownloadError:url:", url, ",errorCode:", errorCode, ",msg:");
        StringAppendLogger.logWithPrefix(builder, msg, logger, "ZenvelixLottieView");
        // Views get this only if the URL equals the resource path they were registered under in
        // loadAnimation.
        this.manager.notifyError(url, msg);
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        UniApi.c().d("ZenvelixLottieView", StringConcat.joinFour("download onDownloadFinish:url:", url, ",filePath:", filePath));
        // Parsing is asynchronous. The composition is cached under the URL, not the file path, so
        // later loadAnimation calls for that same URL can hit the cache.
        this.manager.loadFromFile(url, filePath);
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadStateChange(String url, boolean isDownloading) {
        UniApi.c().d("ZenvelixLottieView", "download onDownloadStateChange:url:" + url + ",isDownloading:" + isDownloading);
    }

    @Override
    public void onFinish(boolean allSuccess) {
        BooleanLogger2.logBool("download onFinish:allSuccess:", allSuccess, UniApi.c(), "ZenvelixLottieView");
    }

    @Override
    public void onNetworkLimit(int netType, Param param, DownloadListener.NetworkLimitCallback networkLimitCallback) {
    }
}
