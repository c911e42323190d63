/*
 * Downloads splash resources into the SplashFileManager cache and deletes cached ones, running all
 * network and file work as tasks passed to SplashRunnableManager.executeDownload. download reports
 * through SplashDownloadCallback. It calls onSuccess with the local path when the url is already
 * cached or has just been written, and onFailed with a reason string otherwise, and each failure
 * is also tracked through SplashDiyEventUtils. Except for the empty-url case, callbacks run on the
 * download task's thread rather than the caller's. Each method first hands the call to
 * $surgeonFlag.surgeon$dispatch when InstrumentAPI supports its key.
 */
package com.taobao.trip.splash.splashmama.net;

import android.text.TextUtils;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.splash.splashmama.base.SplashRunnableManager;
import com.taobao.trip.splash.splashmama.file.SplashFileManager;
import com.taobao.trip.splash.splashmama.utils.DeviceInfoUtils;
import com.taobao.trip.splash.splashmama.utils.SplashDiyEventUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class SplashDownloadHelper {
    private static transient ISurgeon $surgeonFlag;
    private SplashFileManager fileManager;

    public SplashDownloadHelper(SplashFileManager fileManager) {
        this.fileManager = fileManager;
    }

    /**
     * Queues a separate delete task for each path, passing paths as given with no de-duplication;
     * a null or empty list does nothing.
     */
    protected void deleteFiles(final List<String> filePathList) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, filePathList});
        } else if (filePathList != null && !filePathList.isEmpty()) {
            for (final String path : filePathList) {
                SplashRunnableManager.executeDownload(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        } else {
                            SplashDownloadHelper.this.fileManager.deleteCached(path);
                        }
                    }
                });
            }
        }
    }

    /**
     * Strategy 0 downloads only on wifi, and any other value, such as the 1 used for creatives,
     * skips that check; callback may be null.
     */
    public void download(final String url, final int strategy, final SplashDownloadCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url, Integer.valueOf(strategy), callback});
        } else if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailed(null, "url is empty");
            }
        } else {
            SplashRunnableManager.executeDownload(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        // The wifi check happens when the task runs, not when download is called.
                        if (strategy == 0 && !SplashDownloadHelper.isWifiNetwork(SplashDownloadHelper.this)) {
                            UniApi.c().w("SplashDownloadHelper", "stop download because network is not wifi");
                            if (callback != null) {
                                callback.onFailed(url, "stop download because network is not wifi");
                            }
                            SplashDiyEventUtils.trackDownloadResourceFailed("no wifi", url);
                        } else if (!SplashDownloadHelper.this.fileManager.isCached(url)) {
                            DeviceInfoUtils.ScreenParams p = SplashDeviceGen.getInstance().getScreenParams();
                            // The request goes to the url returned by ImageStrategyDecider.a for
                            // the screen's width and height. The cache check, writeCache and
                            // getLocalPath all key on the original url.
                            String compressUrl = ImageStrategyDecider.a(url, p.width, p.height, null);
                            Request request = new RequestImpl(compressUrl);
                            request.setExtProperty("CheckContentLength", "true");
                            // syncSend makes this worker thread wait for the response, which is
                            // why the whole step runs inside an executeDownload task.
                            Response response = new DegradableNetwork(null).syncSend(request, null);
                            // A status other than 200, or a null or empty body, counts as a
                            // network error; e.g. a 304 with no body fails here.
                            if (response.getStatusCode() != 200 || response.getBytedata() == null || response.getBytedata().length <= 0) {
                                if (callback != null) {
                                    callback.onFailed(url, "net error");
                                }
                                SplashDiyEventUtils.trackDownloadResourceFailed("net error", url);
                                return;
                            }
                            byte[] data = response.getBytedata();
                            if (data != null && data.length > 0) {
                                if (SplashDownloadHelper.this.fileManager.writeCache(data, url)) {
                                    if (callback != null) {
                                        callback.onSuccess(url, SplashDownloadHelper.this.fileManager.getLocalPath(url));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailed(url, "save failed");
                                    }
                                    SplashDiyEventUtils.trackDownloadResourceFailed("save failed", url);
                                }
                            }
                        } else if (callback != null) {
                            callback.onSuccess(url, SplashDownloadHelper.this.fileManager.getLocalPath(url));
                        }
                    } catch (Throwable t) {
                        if (callback != null) {
                            callback.onFailed(url, "throwable failed");
                        }
                        SplashDiyEventUtils.trackDownloadResourceFailed("throwable failed", url);
                        UniApi.c().e("SplashDownloadHelper", t);
                    }
                }
            });
        }
    }

    /**
     * The helper argument is used only in the dispatch call; the normal path returns true only
     * when Utils.getWifiOr2gOr3G returns exactly "WF".
     */
    static boolean isWifiNetwork(SplashDownloadHelper downloadHelper) {
        return InstrumentAPI.support($surgeonFlag, "2") ? ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{downloadHelper})).booleanValue() : "WF".equals(Utils.getWifiOr2gOr3G(StaticContext.c()));
    }
}
