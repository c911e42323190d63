/*
 * Downloads resources into a private "home_cache" directory on a pool of five threads and reports
 * results through a listener. download registers one task per URL in a shared map and turns away a
 * second request for a URL already in the map. Each task reuses an existing cached file or writes
 * a fresh one, then removes its map entry under the manager's lock. Listener callbacks for a
 * running task arrive on a pool thread, not the caller's.
 */
package com.taobao.trip.home.utils;

import android.text.TextUtils;

import com.taobao.downloader.util.Md5Util;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public class HomeDownloadManager {

    /**
     * At most five downloads run at once, and the rest wait in the executor's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * An entry lives from submission until its task's finally block. The entry is what makes a
     * duplicate URL get rejected.
     */
    private Map<String, CompletableFuture> futures = new ConcurrentHashMap<>();
    private final File cacheDir;

    /**
     * The holder class is initialised on the first call, so the instance and its cache directory
     * are created lazily. Class loading makes this thread-safe.
     */
    public static HomeDownloadManager getInstance() {
        return HomeDownloadManager.SingletonHolder.INSTANCE;
    }

    public interface IDownloadListener {
        String getUrl();

        void onDownloadProgress(int percentage);

        void onDownloadFinish(String url, String filePath);

        void onDownloadError(String url, int errorCode, String errorMessage);
    }

    private static class SingletonHolder {
        private static final HomeDownloadManager INSTANCE = new HomeDownloadManager();
    }

    /**
     * StaticContext must already hold a context when getInstance is first called.
     */
    private HomeDownloadManager() {
        cacheDir = new File(StaticContext.getContext().getCacheDir(), "home_cache");
        FileUtil.mkdirs(cacheDir.getAbsolutePath());
    }

    /**
     * Synchronized so the containsKey check and the later put act as one step against other
     * callers and against each task's removal.
     */
    public synchronized void download(IDownloadListener listener) {
        String url = listener.getUrl();

        // A null or empty URL fails at once on the caller's thread with code -1.
        if (TextUtils.isEmpty(url)) {
            listener.onDownloadError(url, -1, "url is empty");
            return;
        }

        if (!futures.containsKey(url)) {
            CompletableFuture<Void> future = CompletableFuture.runAsync(new Runnable() {
                @Override
                public void run() {
                    // Named from the MD5 of the URL plus the extension FCacheUtil derives from it,
                    // so the same URL always maps to the same file.
                    String key = Md5Util.getTextMd5(url) + "." + FCacheUtil.getFileExtension(url);
                    File file = new File(cacheDir, key);

                    try {
                        String path = file.getAbsolutePath();
                        // A cached file is reported finished straight away, with no progress
                        // callbacks.
                        if (FileUtil.exists(path)) {
                            UniApi.getLogger().d("HomeDownloadManager", "文件己存在：" + url + ", path：" + path);
                            listener.onDownloadFinish(url, file.getPath());
                        } else {
                            UniApi.getLogger().d("HomeDownloadManager", "文件不存在：" + url + ", path：" + path);
                            // Progress is only ever reported as 0 and then 100.
                            listener.onDownloadProgress(0);
                            FileUtil.writeToFile(FCacheUtil.getResource(StaticContext.getContext(), listener.getUrl()), file);
                            listener.onDownloadProgress(100);
                            listener.onDownloadFinish(url, file.getPath());
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomeDownloadManager", url, e);
                        listener.onDownloadError(url, -1, e.getMessage());
                        // Removing a partly written file keeps a later call from taking it for a
                        // finished cache hit in the exists check.
                        try {
                            file.delete();
                        } catch (Exception ex) {
                            UniApi.getLogger().e("HomeDownloadManager", url, ex);
                        }
                    } finally {
                        // download holds this lock during runAsync and put, so a fast task cannot
                        // remove its entry before it has been added.
                        synchronized (HomeDownloadManager.this) {
                            futures.remove(url);
                        }
                    }
                }
            }, executor);
            futures.put(url, future);
        } else {
            UniApi.getLogger().d("HomeDownloadManager", "己在下载队列：" + url);
            // The duplicate caller gets code -16 and no finish callback. Only the listener of the
            // first request hears the outcome.
            listener.onDownloadError(url, -16, "己在下载队列");
        }
    }
}
