/*
 * Downloads a video URL to a cache file, resuming from the bytes already on disk, and decides
 * chunk by chunk whether to keep going. download streams 2048-byte chunks and recomputes the
 * integer percent after each write. It reports that percent through notifyProgress to
 * CacheManager2 and the ProgressCallbacks, then notifyFinished signals completion at 100 percent.
 * The stop rule in shouldDownload reads downloadState, which mergeState raises from outside under
 * lock. start and pauseAndStart run prepareFile first so filePath and the resume offset are set.
 */
package com.anythink.core.common.res.cache;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.anythink.core.common.cache3.CacheManager2;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.res.ResourceManager2;
import com.anythink.core.common.res.image.BaseDownloader;
import com.anythink.core.common.utils.HashUtils;
import com.anythink.core.common.thread.NamedRunnable;
import com.anythink.core.common.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDownloader extends BaseDownloader {

    private String filePath;
    /**
     * Guards downloadState in shouldDownload and mergeState, separately from the monitor on this
     * that guards callbacks.
     */
    private Object lock = new Object();

    private MediaMetadataRetriever retriever;

    int percent = -1;

    public VideoDownloader(String url) {
        super(url);
    }

    public abstract static class DownloadListener2 {
        public abstract void onComplete();
        public abstract void onError(String code, String message);
    }

    public static abstract class ProgressCallback {
        public abstract void onError(String code, String message);
        public abstract void onProgress(ProgressInfo info);
        /**
         * Returning true detaches the callback; notifyProgress asks this only for files over
         * 512000 bytes or at 100 percent.
         */
        public abstract boolean shouldRemove(int percent, long current, long total);
    }

    /**
     * Sent to callbacks after the duration lookup: offset is the play position, duration is -1 if
     * unreadable, elapsed is the lookup time in ms, progress is the target percent.
     */
    public final class ProgressInfo {
        long offset;
        long duration;
        long elapsed;
        int progress;

        public ProgressInfo(long offset, long duration, long elapsed, int progress) {
            this.offset = offset;
            this.duration = duration;
            this.elapsed = elapsed;
            this.progress = progress;
        }

        public final long getOffset() {
            return offset;
        }

        public final long getDuration() {
            return duration;
        }

        public final long getElapsed() {
            return elapsed;
        }

        public final int getProgress() {
            return progress;
        }
    }

    public DownloadListener2 listener;
    public List<ProgressCallback> callbacks = new ArrayList<>();

    /**
     * Target read by shouldDownload: with state 2 the download stops once progress reaches
     * downloadState.progress, and with state 1 the target never stops it.
     */
    public DownloadState downloadState = new DownloadState();

    private int progress = 0;
    /**
     * Bytes on disk; prepareFile seeds it from the existing file and download uses it as the skip
     * offset on resume.
     */
    private long downloadedBytes = 0;
    /**
     * While true, shouldDownload keeps downloading regardless of size, target or callbacks;
     * pauseAndStart sets it and resume clears it.
     */
    private boolean paused = false;

    /**
     * Play position taken from DownloadState.size; it only grows, and a positive value enables the
     * duration lookup in download.
     */
    private long playTime = 0;

    /**
     * 1 once a download is started, 0 after an error, reset or resume; checkStatus only starts
     * from 0.
     */
    private int downloading = 0;

    private synchronized void notifyProgress(int progress, long downloadedBytes) {
        if (percent != progress) {
            percent = progress;
        }

        // Every report records partial state with the final flag false, so the cache tracks the
        // bytes on disk before completion.
        CacheManager2.getInstance().putResource(url, filePath, contentLength, downloadedBytes, progress, false);

        boolean shouldSave = false;
        // 500L * 1024 is 512000 bytes; smaller files skip callback removal, just as shouldDownload
        // never stops them early.
        if (contentLength > 500L * 1024 || progress == 100) {
            Iterator<ProgressCallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ProgressCallback callback = iterator.next();
                boolean shouldRemove = callback.shouldRemove(progress, downloadedBytes, contentLength);
                if (shouldRemove) {
                    // progress is fixed during the loop, so any removal below 100 percent persists
                    // the partial file through saveResourceAsync, and a removal at 100 does not.
                    shouldSave = progress != 100;
                    iterator.remove();
                }
            }
        }
        if (shouldSave) {
            CacheManager2.getInstance().saveResourceAsync(url, filePath, contentLength, downloadedBytes, progress);
        }
    }

    private void notifyFinished(int progress, long downloadedBytes) {
        if (progress == 100) {
            CacheManager2.getInstance().putResource(url, filePath, contentLength, downloadedBytes, progress, true);
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private void notifyError(String code, String error) {
        synchronized (this) {
            this.downloading = 0;
            // Callbacks are told first and then dropped, so later reports reach none of them.
            for (ProgressCallback callback : callbacks) {
                callback.onError(code, error);
            }
            synchronized (this) {
                callbacks.clear();
            }
            if (listener != null) {
                listener.onError(code, error);
            }
        }
    }

    /**
     * Called before each chunk is written, with the checks in order; for a 1000000-byte file with
     * state 2 and target 30, progress 30 returns false unless paused is set.
     */
    private boolean shouldDownload(int progress) {
        synchronized (lock) {
            // 置位后不受状态限制, 一直下载.
            if (paused) {
                return true;
            }
            // 文件小于500k无论状态如何都必须下载完.
            if (contentLength < 500L * 1024) {
                return true;
            }
            // 状态为2且进度已达到目标进度, 那么不用继续下载
            if (downloadState.state == 2 && progress >= downloadState.progress) {
                return false;
            }
            if (downloadState.state == 1) {
                return true;
            }
            // 没有回调那么直接停止.
            if (callbacks != null && callbacks.size() == 0) {
                return false;
            }
            return true;
        }
    }

    private void prepareFile() {
        String resourceHome = ResourceManager2.getInstance(GlobalConfig2.getInstance().getContext()).getResourceDir(4);
        // An empty directory reports an error and leaves filePath unset, which download then
        // treats as nothing to write.
        if (TextUtils.isEmpty(resourceHome)) {
            notifyError("", "without saveDirectory");
            return ;
        }
        File videoDir = new File(resourceHome);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        String resourceFilePath = ResourceManager2.getInstance(GlobalConfig2.getInstance().getContext()).getResourcePath(4, HashUtils.hash(url));
        filePath = resourceFilePath;
        File file = new File(resourceFilePath);
        // An existing file's length becomes the resume offset used by download.
        if (file.exists()) {
            downloadedBytes = file.length();
        }
    }

    private boolean checkStatus() {
        // A completed download is re-announced to the cache, the callbacks and the listener
        // instead of being fetched again.
        if (progress == 100) {
            notifyProgress(progress, downloadedBytes);
            notifyFinished(progress, downloadedBytes);
            return false;
        }
        // Only an idle downloader below 100 percent may start, so a running one blocks a second
        // start.
        if (downloading == 0 && progress < 100) {
            return true;
        }
        return false;
    }

    @Override
    protected final void onDownloadError(String code, String error) {
        notifyError(code, error);
    }

    @Override
    protected final void reset() {
        downloading = 0;
    }

    @Override
    protected final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    protected final void submitTask(NamedRunnable namedRunnable) {
        ThreadManager.getInstance().execute(namedRunnable, 4);
    }

    @Override
    protected final boolean download(InputStream is) {
        boolean result = false;

        // Without a path nothing is written, and notifyFinished acts only if progress is already
        // 100.
        if (TextUtils.isEmpty(filePath)) {
            notifyFinished(progress, downloadedBytes);
            return result;
        }

        FileOutputStream out = null;
        try {
            long skipped = 0;
            if (downloadedBytes <= 0) {
                out = new FileOutputStream(filePath);
                progress = 0;
            } else {
                // Resume: skip the stored bytes, append, and derive the percent, e.g. 300000 of
                // 1000000 bytes gives 30.
                skipped = is.skip(downloadedBytes);
                out = new FileOutputStream(filePath, true);
                progress = (int) (downloadedBytes * 1.0 / contentLength * 100);

                // A short skip would misalign the appended data, so it aborts through the catch
                // and download returns false.
                if (downloadedBytes != skipped) {
                    throw new Exception("countinu download video fail with skip error");
                }
                notifyProgress(progress, downloadedBytes);
            }

            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                // Checked after a chunk is read but before it is written, so the chunk in hand
                // when stopping is discarded.
                if (!shouldDownload(progress)) {
                    break;
                }
                out.write(buf, 0, len);
                downloadedBytes += len;
                progress = (int) (downloadedBytes * 1.0 / contentLength * 100);

                // Runs at most once per downloader, at 5 percent or more with a known play
                // position, because retriever stays non-null afterwards.
                if (progress >= 5 && playTime > 0 && retriever == null) {
                    int mp;
                    long duration = -1;
                    long s = System.currentTimeMillis();
                    retriever = new MediaMetadataRetriever();
                    // If the duration can't be read, mp stays the current target and duration
                    // stays -1.
                    mp = downloadState.progress;
                    try {
                        retriever.setDataSource(filePath);
                        String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        duration = Long.parseLong(d);
                        if (duration > 0) {
                            // 播放位置多留500ms对应的进度, 最大100
                            int p = (int) ((playTime + 500L) * 100L / duration);
                            mp = p <= 100 ? p : 100;
                            // The target only rises, e.g. a 4500 ms position in a 20000 ms video
                            // gives (5000 * 100) / 20000 = 25.
                            if (downloadState.progress < mp) {
                                downloadState.progress = mp;
                            }
                        }
                    } catch (Throwable e) {

                    } finally {
                        try {
                            retriever.release();
                        } catch (Throwable e) {
                        }
                    }
                    long e = System.currentTimeMillis() - s;
                    ProgressInfo info = new ProgressInfo(playTime, duration, e, mp);
                    synchronized (this) {
                        for (ProgressCallback callback : callbacks) {
                            callback.onProgress(info);
                        }
                    }
                }
                notifyProgress(progress, downloadedBytes);
            }

            // Reached both at end of stream and when shouldDownload stops the loop early.
            result = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable e) {

            }
        }
        // Runs after the stream is closed, on success or failure; completion is signalled only at
        // 100 percent.
        notifyFinished(progress, downloadedBytes);
        return result;
    }

    /**
     * Target progress and play time only increase, e.g. a current 40 with an incoming 25 stays 40.
     */
    public final void mergeState(DownloadState state) {
        synchronized (lock) {
            int dp = state.progress;
            int ds = state.state;
            long dt = state.size;
            if (downloadState.progress < dp) {
                downloadState.progress = dp;
            }
            if (dt > playTime) {
                playTime = dt;
            }
            // On API 24 or lower the state is forced to 1, so the target never stops the download;
            // elsewhere a state of 1, once set, is never replaced.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                downloadState.state = 1;
            } else if (downloadState.state != 1) {
                downloadState.state = ds;
            }
        }
    }

    public final void start() {
        checkStatus();
        if (checkStatus()) {
            prepareFile();
            downloading = 1;
            startDownload();
        }
    }

    /**
     * Like start, but paused is set first so this run ignores size, target and callbacks in
     * shouldDownload.
     */
    public final void pauseAndStart() {
        checkStatus();
        paused = true;
        if (checkStatus()) {
            prepareFile();
            downloading = 1;
            startDownload();
        }
    }

    /**
     * Marks the downloader idle so a later start can pass checkStatus, and restores the normal
     * stop rules; it starts nothing itself.
     */
    public final void resume() {
        paused = false;
        downloading = 0;
    }
    /**
     * Total size in bytes, the denominator of every percent and the value compared with the
     * 512000-byte threshold.
     */
    public long contentLength;
    public void startDownload() { }
    public java.util.List progressCallbacks;
    public java.lang.Object downloadListener;
}
