/*
 * Downloads one HTTP resource at a time into a file on a background looper thread and reports the
 * results on the main thread. A caller builds a DownloadRequest2, gives a DownloadTask2 a
 * DownloadCallback2, then calls start3, which posts the task to its worker handler. There, run
 * opens the connection, streams the bytes into a RandomAccessFile and updates the request's
 * volatile counters. Status codes, progress and completion go back through the main-looper handler
 * via notifyStatus, ProgressReporter and CompletionReporter. After shutdown ends the worker
 * thread, start3 posts nothing.
 */
package com.dalrilor.ad.internal.download;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager2 {

    /**
     * Implements both the caller-facing TaskListener and the Runnable that its own worker thread
     * executes, so start3 schedules a download by posting this.
     */
    public static final class DownloadTask2 implements TaskListener, Runnable {

        private DownloadRequest2 request;
        @Nullable
        private HandlerThread workerThread;
        @Nullable
        private Handler workerHandler;
        private Handler mainHandler;

        @Nullable
        DownloadCallback2 listener;

        /**
         * Each task owns its own looper thread, so its posted runs execute one after another
         * there; the thread lives until shutdown.
         */
        public DownloadTask2() {
            this.mainHandler = new Handler(Looper.getMainLooper());
            workerThread = new HandlerThread("download");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        /**
         * Hops to the main thread so onStatusChanged fires there; the listener is read when the
         * posted runnable executes, not when it is posted.
         */
        private void notifyStatus(final int code) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStatusChanged(code);
                    }
                }
            });
        }

        @Override
        public void start3(DownloadRequest2 request) {
            // The downloading flag is set by run on the worker thread, which is why it is
            // volatile.
            if (request.downloading) {
                throw new IllegalArgumentException("Invalid request,it's downloading");
            }

            // A different previous request is only flagged: the worker sees the flag at its next
            // 64-chunk check and stops with status 1. Passing the same object again does not
            // cancel it, and reset below clears its flag anyway.
            if (this.request != null && !request.equals(this.request)) {
                this.request.cancelled = true;
            }
            this.request = request;
            // Zeroes the counters so the posted run starts from offset zero.
            request.reset();
            if (null != workerHandler) {
                workerHandler.post(this);
            }
        }

        public void setCallback(DownloadCallback2 listener) {
            this.listener = listener;
        }

        @WorkerThread
        @Override
        public void run() {
            // Takes a local copy because start3 may replace the field while this run is still
            // going.
            final DownloadRequest2 request = this.request;
            request.downloading = true;

            File dir = new File(request.directory);
            if (!dir.exists()) {
                boolean success = dir.mkdirs();
                if (!success) {
                    // target directory could not be created
                    request.downloading = false;
                    notifyStatus(3);
                    return;
                }
            }
            String fullFileName = request.directory + File.separator + request.fileName;
            File file = new File(fullFileName);

            HttpURLConnection connection = null;
            InputStream stream = null;
            RandomAccessFile raf = null;
            try {
                URL currentUrl = new URL(request.url);
                connection = (HttpURLConnection) currentUrl.openConnection();

                // Resumes from the recorded offset: with 1000 bytes already written, the header
                // reads bytes=1000-.
                if (request.downloadedBytes != 0) {
                    connection.setRequestProperty("Range", "bytes="
                            + request.downloadedBytes + "-");
                }
                connection.setRequestProperty("Connection", "Keep-Alive");
                int httpCode = connection.getResponseCode();

                boolean success = false;
                switch (httpCode) {
                    // With no break here, a 206 falls into the 200 case to read headers and open
                    // the stream, but only a full 200 resets the counters.
                    case HttpURLConnection.HTTP_PARTIAL:
                        success = true;
                    case HttpURLConnection.HTTP_OK:
                        success = true;
                        String okContentDis = connection.getHeaderField("Content-Disposition");
                        String okContentType = connection.getContentType();
                        // The length is -1 when the server sends no Content-Length, and totalBytes
                        // then carries -1.
                        long length = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? connection.getContentLengthLong() : connection.getContentLength();
                        // a full response restarts the download from the beginning
                        if (httpCode == HttpURLConnection.HTTP_OK) {
                            request.downloadedBytes = 0;
                            request.totalBytes = length;
                        }
                        Log.d("download", okContentDis + okContentType);
                        stream = connection.getInputStream();
                        break;
                    default:
                        success = false;
                        break;
                }
                if (!success) {
                    // unexpected response code
                    request.downloading = false;
                    notifyStatus(2);
                    return;
                }

                // Seeking to the resume offset and truncating there drops any bytes past it; after
                // a 200 the offset is 0, so the file is emptied first.
                byte[] buffer = new byte[8192];
                raf = new RandomAccessFile(fullFileName, "rw");
                raf.seek(request.downloadedBytes);
                raf.setLength(request.downloadedBytes);
                int wrote;
                int batch = 0;
                while ((wrote = stream.read(buffer)) != -1) {
                    batch++;
                    raf.write(buffer, 0, wrote);
                    request.downloadedBytes += wrote;

                    // Reads return at most 8192 bytes, so successive cancellation checks are at
                    // most 64 × 8192 = 512 KiB of data apart.
                    if (batch % 64 == 0) {
                        // cancellation is checked every 64 chunks
                        if (request.cancelled) {
                            request.downloading = false;
                            notifyStatus(1);
                            return;
                        }
                        // Reached only when batch is a multiple of 64, so progress is posted once
                        // per 64 chunks with a snapshot of the counters.
                        if (batch % 16 == 0) {
                            mainHandler.post(new ProgressReporter(this, request.downloadedBytes, request.totalBytes));
                        }
                    }
                }
                // Flushes the written bytes to storage before verify inspects the file.
                raf.getFD().sync();
                // Without a listener, valid is false and the run ends with status 4, which
                // notifyStatus then has no one to deliver to.
                boolean valid = listener != null && listener.verify(file);
                if (!valid) {
                    request.downloading = false;
                    notifyStatus(4);
                } else {
                    request.downloading = false;
                    mainHandler.post(
                            new CompletionReporter(this, file)
                    );
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O failure, including a malformed URL, ends the run with status 5.
                request.downloading = false;
                notifyStatus(5);
            } finally {
                // Each resource is released in its own try, so a failure closing one still lets
                // the others close.
                if (raf != null) {
                    try {
                        raf.getFD().sync();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void shutdown() {
            // Quitting the looper drops any runs still queued, and nulling the handler makes later
            // start3 calls post nothing.
            if (null != workerThread) {
                workerThread.quit();
            }
            workerHandler = null;
            workerThread = null;
        }
    }

    /**
     * Shared between the caller's thread and the worker thread; the counters and flags are
     * volatile so that each thread sees the other's writes.
     */
    public static final class DownloadRequest2 {
        private String url;
        private String directory;
        private String fileName;
        private volatile long totalBytes;
        private volatile long downloadedBytes;
        public volatile boolean cancelled;
        public volatile boolean downloading;

        public DownloadRequest2(String url, String directory, String fileName) {
            this.url = url;
            this.directory = directory;
            this.fileName = fileName;
            this.totalBytes = 0;
            this.downloadedBytes = 0;
            this.cancelled = false;
            this.downloading = false;
        }

        /**
         * start3 calls this before each run, so a restarted request downloads from byte zero.
         */
        public void reset() {
            this.totalBytes = 0;
            this.downloadedBytes = 0;
            this.cancelled = false;
            this.downloading = false;
        }
    }

    /**
     * onStatusChanged, onProgress and onComplete are delivered through the main looper. verify
     * runs on the worker thread after the file is synced and decides whether onComplete or status
     * 4 follows.
     */
    public interface DownloadCallback2 {
        @UiThread
        void onStatusChanged(int status);

        @UiThread
        void onProgress(long downloadedBytes, long totalBytes);

        @WorkerThread
        boolean verify(File file);

        @UiThread
        void onComplete(File file);
    }

    public interface TaskListener {
        @UiThread
        void start3(DownloadRequest2 request);

        @UiThread
        void shutdown();
    }
}
