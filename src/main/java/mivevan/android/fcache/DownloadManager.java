/*
 * Downloads URLs on a five-thread pool into a fcache folder under the app cache directory, with at
 * most one download per URL at a time. download registers each job in pendingDownloads while
 * holding the manager's lock, and the job reports progress, success or failure to the listener.
 * The job's finally block removes the entry under the same lock and reports idleness once no
 * download is left. isDownloading reads the same map.
 */
package mivevan.android.fcache;

import com.taobao.downloader.util.Md5Util;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.download.FCacheDownloadListener;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.fcache.utils.MonitorUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public class DownloadManager {

    private static DownloadManager instance;
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Keyed by URL; an entry exists from scheduling until the job ends, which is how duplicate
     * requests are detected.
     */
    private Map<String, CompletableFuture> pendingDownloads = new ConcurrentHashMap<>();
    private File cacheDir;

    /**
     * Creates and prepares the cache folder once, when the singleton is first built.
     */
    private DownloadManager() {
        cacheDir = new File(StaticContext.getContext().getCacheDir(), "fcache");
        FileUtil.makeDirs(cacheDir);
        FileUtil.prepareDir(cacheDir.getAbsolutePath());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Called after each removal, so an idle report is sent whenever the last pending download
     * finishes.
     */
    static void reportIfIdle(DownloadManager manager) {
        if (manager.pendingDownloads.size() == 0) {
            MonitorUtil.reportDownloadIdle(FCache.getConfigManager().getGlobalConfig().monitorData);
        }
    }

    public synchronized void download(FCacheDownloadListener listener) {
        String url = listener.getUrl();
        if (!pendingDownloads.containsKey(url)) {
            // When the listener asks for Wi-Fi only and Wi-Fi is off, nothing is scheduled and the
            // listener gets no callback.
            if (!listener.isWifi() || FCacheUtil.isWifiConnected(StaticContext.getContext())) {
                CompletableFuture<Void> downloadFuture = CompletableFuture.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        // The file name is the URL's MD5 plus its extension, so the same URL
                        // always maps to the same file.
                        File file = new File(cacheDir, Md5Util.getTextMd5(url) + "." + FCacheUtil.getFileExtension(url));
                        try {
                            listener.onDownloadProgress(0);
                            FileUtil.writeToFile(FCacheUtil.downloadData(StaticContext.getContext(), listener.getUrl()), file);
                            listener.onDownloadProgress(100);
                            listener.onDownloadFinish(url, file.getPath());
                        } catch (Exception ex) {
                            FLog.errorWithThrowable("download", url, ex);
                            listener.onDownloadError(
                                url,
                                -1,
                                ex.getMessage()
                            );
                            // A failed download deletes the file so that no partial write is left
                            // behind.
                            file.delete();
                        } finally {
                            // Taking the manager's lock makes this removal wait until download()
                            // has finished the put below, so an entry is never put after its job
                            // has already removed it.
                            synchronized (DownloadManager.this) {
                                pendingDownloads.remove(url);
                                reportIfIdle(DownloadManager.this);
                            }
                        }
                    }
                }, executor);
                pendingDownloads.put(url, downloadFuture);
            } else {
                FLog.debugFormatted("download", "stop download %s, reason: not wifi", url);
            }
        } else {
            FLog.debug("download", "己在下载队列：" + url);
            // A URL that is already pending is rejected with code -16 instead of being queued
            // again.
            listener.onDownloadError(url, -16, "己在下载队列");
        }
    }

    public synchronized boolean isDownloading(String url) {
        return pendingDownloads.containsKey(url);
    }
}
