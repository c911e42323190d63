package com.anythink.dlopt.common.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.conn.ConnectTimeoutException;

import app.util.StringBuilderSuffix;
import app.util.ThrowableMessageAppender;
import com.anythink.dlopt.common.download2.DownloadPathHelper;

/**
 * Splits the download into threadCount parts, and each part writes its own part file. When every
 * part has finished, the parts are merged into filePath. Part files are left on disk after a
 * pause, stop or failed merge, and prepareParts resumes from their lengths.
 */
public class DownloadLoader {
    /**
     * Defaults to 2. startSingleTask sets it to 1, and so does startMultiPart when the size is
     * under maxPartSize. The listener counters read this field when they are called, so they see
     * the updated value.
     */
    private int threadCount = 2;
    private long totalSize;
    private String filePath;
    private String url;
    private boolean rangeSupported;
    private long timeout;
    private ExecutorService executor;
    private PartProgressListener progressListener;
    private TaskCallback2 listener;
    private String userAgent;
    /**
     * Zero means there is no size threshold, so threadCount is used as given.
     */
    private int maxPartSize;

    /** Represents the current state of the download loader. */
    public enum LoaderState {
        IDLE, START, LOADING, PAUSE, STOP, FINISH, ERROR
    }

    /** Current download loader state. Default is IDLE. */
    private LoaderState state = LoaderState.IDLE;
    /**
     * Error types.
     * <ul>
     * <li>HTTP_STATUS: server responded with non-200/206 status</li>
     * <li>HTTP_TIMEOUT: read/connect timeout reported by HTTP client</li>
     * <li>EXCEPTION: generic runtime failure</li>
     * <li>CONNECT_EXCEPTION: connection could not be established</li>
     * </ul>
     */
    public enum ErrorType {
        HTTP_STATUS, HTTP_TIMEOUT, EXCEPTION, CONNECT_EXCEPTION
    }

    /**
     * Internal listener for part-level events. Callbacks are invoked from worker
     * threads and must be thread-safe. Implementations bridge results back to
     * {@link TaskCallback2}.
     */
    private interface PartListener {
        /** Invoked when a part starts downloading with the resume offset. */
        void onPartStarted(int index, int startPosition);

        /** Invoked with current part progress (bytes read so far). */
        void onPartProgress(int index, int startPosition, long currentCount);

        /** Invoked after a part completes successfully. */
        void onPartFinished(int index);

        /** Invoked when a part encounters an error while downloading. */
        void onPartError(int index, DownloadLoader.ErrorType type, String msg);

        /** Invoked when a part observes the paused state. */
        void onPaused(int index);

        /** Invoked when a part observes the stopped state. */
        void onStopped(int index);
    }

    /**
     * Base task that names the running thread.
     */
    public static abstract class DownloadTask implements Runnable {
        @Override
        public void run() {
            // Every subclass must call super.run() first so the worker thread carries this name.
            Thread.currentThread().setName("anythink_download_apk");
        }
    }

    /**
     * Partial download task. Executes an HTTP request with a byte Range
     * header, writes data into a temporary part file, and reports progress via
     * {@link PartListener}. Supports resume by writing from
     * {@code downloadedOffset}.
     */
    private static final class PartTask extends DownloadTask {
        /**
         * startOffset is an absolute byte position in the resource. downloadedOffset is the number
         * of bytes already in the part file. endOffset is inclusive, and 0 means open-ended.
         */
        private final int partIndex;
        private final int startOffset;
        private final int downloadedOffset;
        private final int endOffset;
        private final String url;
        private final PartListener listener;
        private final DownloadLoader loader;
        private final String filePath;
        private long timeout;
        private final String userAgent;

        /**
         * Creates a part task.
         *
         * @param partIndex part index in 0..n-1
         * @param url resource url
         * @param filePath absolute path of temporary part file
         * @param userAgent user agent for HTTP request
         * @param timeout connect and read timeout (ms)
         * @param offset resume byte offset (inclusive)
         * @param endOffset end byte offset (inclusive)
         * @param downloadedOffset existing bytes persisted in part file
         * @param listener part-level callbacks
         * @param loader owning loader for state checks
         */
        PartTask(int partIndex, String url, String filePath, String userAgent,
                 long timeout, int offset,
                 int endOffset, int downloadedOffset, PartListener listener, DownloadLoader loader) {
            this.partIndex = partIndex;
            this.url = url;
            this.filePath = filePath;
            this.userAgent = userAgent;
            this.timeout = timeout;
            startOffset = offset;
            this.endOffset = endOffset;
            this.downloadedOffset = downloadedOffset;
            this.listener = listener;
            this.loader = loader;
        }

        /**
         * Returns true when the task should abort early due to pause/stop.
         * Also notifies the listener.
         */
        private boolean shouldAbort() {
            // Each part that sees the state reports it. PartProgressListener forwards only the
            // first report.
            if (loader.getState() == LoaderState.STOP) {
                listener.onStopped(partIndex);
                return true;
            }
            if (loader.getState() == LoaderState.PAUSE) {
                listener.onPaused(partIndex);
                return true;
            }
            return false;
        }

        @Override
        public final void run() {
            super.run();
            if (loader == null || listener == null) {
                return;
            }
            // If already downloaded to the expected end, finish immediately
            if (endOffset > 0 && startOffset > endOffset) {
                // onPartStarted is still sent so that loadingCount can reach threadCount.
                // prepareParts produces start one past end once a part file already covers its
                // whole range.
                listener.onPartStarted(partIndex, downloadedOffset);
                listener.onPartFinished(partIndex);
                return;
            }
            listener.onPartStarted(partIndex, downloadedOffset);

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Redirects are not followed. A 3xx response fails the status check below and is
                // reported as HTTP_STATUS.
                connection.setInstanceFollowRedirects(false);
                if (!TextUtils.isEmpty(userAgent)) {
                    connection.addRequestProperty("User-Agent", (userAgent));
                }
                // The range end is inclusive. Only startSingleTask passes endOffset 0, which
                // requests from startOffset to the end of the resource.
                if (endOffset > 0) {
                    // Range: bytes=from-to
                    connection.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
                } else {
                    // Range: bytes=from-
                    connection.setRequestProperty("Range", "bytes=" + startOffset + "-");
                }
                // Checked before connecting and again after the response arrives, so a pause or
                // stop skips the network wait where it can.
                if (shouldAbort()) {
                    return;
                }
                // Fall back to 60 s when no timeout is set
                if (timeout <= 0) {
                    // The same value is used for the connect and read timeouts. The 60 s
                    // fallback is written back into the field.
                    timeout = 60_000L;
                }
                connection.setConnectTimeout((int) timeout);
                connection.setReadTimeout((int) timeout);
                connection.connect();
                int statusCode = connection.getResponseCode();
                // 200 is accepted only when the requested range starts at 0 and covers the whole
                // resource, so the full body matches the part.
                boolean ok =  statusCode == HttpURLConnection.HTTP_OK && startOffset == 0 && (endOffset == 0 || endOffset == loader.totalSize - 1) || statusCode == HttpURLConnection.HTTP_PARTIAL;
                if (!ok) {
                    listener.onPartError(partIndex, ErrorType.HTTP_STATUS, "statusCode=" + statusCode + " " + connection.getResponseMessage());
                    return;
                }
                if (shouldAbort()) {
                    return;
                }
                InputStream inputStream = connection.getInputStream();
                long currentCount = 0;
                BufferedInputStream bis = new BufferedInputStream(inputStream);
                // In "rws" mode each write reaches storage before it returns, so the part file
                // length is the persisted byte count that the next resume reads.
                RandomAccessFile file = new RandomAccessFile(filePath, "rws");
                // Appends after the bytes already in the part file, which continues where an
                // earlier run stopped.
                file.seek(downloadedOffset);
                // A 1 MiB buffer means a pause or stop takes effect after at most one more read.
                byte[] buffer = new byte[1024 * 1024];
                int length;
                while ((length = bis.read(buffer, 0, buffer.length)) != -1) {
                    // Checked before writing, so the buffer read after a pause is discarded rather
                    // than persisted.
                    if (shouldAbort()) {
                        return;
                    }
                    file.write(buffer, 0, length);
                    currentCount += length;
                    // Progress is reported as bytes held by this part: the bytes resumed from plus
                    // the bytes read in this run.
                    listener.onPartProgress(partIndex, downloadedOffset, currentCount);
                }
                file.close();
                bis.close();
                // Reached only when the stream ends. Early returns for pause or stop skip this
                // call.
                listener.onPartFinished(partIndex);
            } catch (SocketTimeoutException e) {
                // Subclasses must be caught before Exception. Errors such as OutOfMemoryError from
                // the 1 MiB buffer are reported as EXCEPTION instead of ending the worker
                // silently.
                listener.onPartError(partIndex, ErrorType.HTTP_TIMEOUT, "SocketTimeoutException: " + e.getMessage());
            } catch (ConnectTimeoutException e) {
                listener.onPartError(partIndex, ErrorType.HTTP_TIMEOUT, "ConnectTimeoutException: " + e.getMessage());
            } catch (ConnectException e) {
                listener.onPartError(partIndex, ErrorType.CONNECT_EXCEPTION, "ConnectException: " + e.getMessage());
            } catch (OutOfMemoryError e) {
                listener.onPartError(partIndex, ErrorType.EXCEPTION, "OutOfMemoryError: " + e.getMessage());
            } catch (StackOverflowError e) {
                listener.onPartError(partIndex, ErrorType.EXCEPTION, "StackOverflowError: " + e.getMessage());
            } catch (Error e) {
                listener.onPartError(partIndex, ErrorType.EXCEPTION, "Error: " + e.getMessage());
            } catch (Exception ex) {
                listener.onPartError(partIndex, ErrorType.EXCEPTION, "Exception: " + ex.getMessage());
            } catch (Throwable e) {
                listener.onPartError(partIndex, ErrorType.EXCEPTION, "Throwable: " + e.getMessage());
            } finally {
                if (connection != null) {
                    try {
                        // Runs on every exit, including early returns for pause or stop.
                        connection.disconnect();
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }
        }
    }

    /** Internal adapter that aggregates part-level callbacks and forwards to the public listener. */
    private final class PartProgressListener implements DownloadLoader.PartListener {

        /**
         * Only the caller whose increment makes a count equal 1 (or equal threadCount for loading
         * and finish) acts. Each event is therefore forwarded once, however many parts report it.
         */
        private final AtomicInteger pauseCount = new AtomicInteger(0);
        private final AtomicInteger stopCount = new AtomicInteger(0);
        private final AtomicInteger loadingCount = new AtomicInteger(0);
        private final AtomicInteger progressCount = new AtomicInteger(0);
        private final AtomicInteger finishCount = new AtomicInteger(0);
        private final AtomicInteger errorCount = new AtomicInteger(0);

        /**
         * Sum of the resume offsets of all parts, that is, bytes already on disk before this run.
         */
        private final AtomicInteger loadedBytes = new AtomicInteger(0);

        // Key: part index, Value: accumulated progress for that part
        private final SparseIntArray partProgress = new SparseIntArray();

        private Handler progressHandler;
        private HandlerThread progressThread;

        public PartProgressListener() {
            try {
                progressThread = new HandlerThread("anythink_download_apk");
                progressThread.start();
                progressHandler = new Handler(progressThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Message 100 is the progress poll. It sums the per-part byte counts and
                        // reports them against totalSize.
                        if (msg.what == 100) {
                            try {
                                long progress = 0;
                                // Keys are part indices, so get(i) reads by key for parts 0 up to
                                // size-1.
                                for (int i = 0; i < partProgress.size(); i++) {
                                    progress += partProgress.get(i);
                                }
                                if (listener != null) { 
                                    listener.onProgress(progress, totalSize);
                                }
                                // Reposts itself every 500 ms while the sum is at most totalSize.
                                // stopHandler ends the loop on finish, error, pause or stop.
                                if (progressHandler != null && progress <= totalSize) {
                                    Message message = progressHandler.obtainMessage(100);
                                    progressHandler.sendMessageDelayed(message, 500);
                                }
                            } catch (Throwable e) {
                                e.getMessage();
                            }
                        }
                    }
                };
            } catch (Throwable e) {
                e.getMessage();
            }
        }

        private void stopHandler() {
            try {
                if (progressHandler != null) {
                    // Drops the pending poll so no progress is reported after a terminal state.
                    progressHandler.removeCallbacksAndMessages(null);
                }
                if (progressThread != null) {
                    // quitSafely lets messages already due run, then ends the looper thread.
                    progressThread.quitSafely();
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }

        @Override
        public final void onStopped(int index) {
            // Stop does not touch state, because stop() already set it.
            if (stopCount.incrementAndGet() == 1) {
                if (listener != null) {
                    listener.onStateChanged(LoaderState.STOP);
                }
                stopHandler();
            }
        }

        @Override
        public final void onPartError(int index, ErrorType errorType, String message) {
            if (errorCount.incrementAndGet() == 1) {
                // Setting ERROR lets a later start() pass its repeated-start guard.
                state = LoaderState.ERROR;
                reportError(DownloadLoader.this, errorType, message);
                stopHandler();
            }
        }

        @Override
        public final void onPartStarted(int index, int startPosition) {
            // total grows by each part's resume offset. The value passed to onStart is the total
            // once all parts have started.
            int total = loadedBytes.addAndGet(startPosition);
            int loadingIndex = loadingCount.incrementAndGet();

            // LOADING and onStart happen only here, once every part has started, and only when a
            // listener is set and no pause or stop was requested meanwhile.
            if (loadingIndex == threadCount) {
                if (listener != null && state == LoaderState.START) {
                    state = LoaderState.LOADING;
                    listener.onStateChanged(state);
                    listener.onStart(total, totalSize, threadCount);
                }
            }
        }

        @Override
        public final void onPartProgress(int index, int startPosition, long currentCount) {
            // Several part threads write this array concurrently.
            synchronized (partProgress) {
                long current = currentCount + startPosition;
                partProgress.put(index, (int) current);
            }
            // Fast path once polling has started. Only the caller that moves the count from 0 to 1
            // posts the first poll.
            int progress = progressCount.get();
            if (progress == 1) {
                return;
            }
            int indexProgress = progressCount.incrementAndGet();
            if (indexProgress == 1) {
                if (progressHandler != null) {
                    Message message = progressHandler.obtainMessage(100);
                    progressHandler.sendMessageDelayed(message, 500);
                }
            }
        }


        @Override
        public final void onPartFinished(int index) {
            int indexFinish = finishCount.incrementAndGet();
            // Only the last part to finish runs the merge, and it runs once.
            if (indexFinish == threadCount) {
                String message = null;
                int numberParts = threadCount;
                String path = filePath;
                try {
                    File dstFile = new File(path);
                    if (!dstFile.exists()) {
                        // The destination is recreated, so the merge never appends to an earlier
                        // output.
                        dstFile.createNewFile();
                    } else {
                        // If the target file already exists, delete it first
                        dstFile.delete();
                        dstFile.createNewFile();
                    }

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dstFile));

                    // Parts are concatenated in index order, which matches their byte ranges in
                    // the resource.
                    for (int i = 0; i < numberParts; i++) {
                        // Get part file name
                        String tempFile = DownloadPathHelper.buildFileKey(path, i);
                        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(tempFile));
                        // Merge files
                        byte[] buffer = new byte[1048576];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bis.close();
                    }

                    bos.close();
                } catch (Throwable e) {
                    e.getMessage();
                    // A non-empty message marks the merge as failed.
                    message = ThrowableMessageAppender.appendMessage(e, new StringBuilder("mergeFiles() >>> failed: "));
                }

                if (listener != null) {
                     if (TextUtils.isEmpty(message)) {
                         // FINISH is reported before the part files are deleted, and onFinish
                         // after.
                         state = LoaderState.FINISH;
                         listener.onStateChanged(state);

                         // merge file succeed, delete part files
                         int number = threadCount;
                         String path2 = filePath;
                         // Part files are deleted only after a successful merge.
                         for (int i = 0; i < number; i++) {
                             File file = new File(DownloadPathHelper.buildFileKey(path2, i));
                             if (file.exists()) {
                                 file.delete();
                             }
                         }
                         listener.onFinish();
                     } else {
                         // On a failed merge the part files are kept, so a later start can resume
                         // from them.
                         state = LoaderState.ERROR;
                         listener.onStateChanged(state);
                         listener.onError(ErrorType.EXCEPTION, message);
                     }
                }
                stopHandler();
            }
        }

        @Override
        public final void onPaused(int index) {
            if (pauseCount.incrementAndGet() == 1) {
                if (listener != null) {
                    listener.onStateChanged(LoaderState.PAUSE);
                }
                stopHandler();
            }
        }
    }

    /** Starts a single-part download task. */
    private void startSingleTask() {
        // Forces one part so that the loading and finish counters compare against 1.
        this.threadCount = 1;
        String sTempFile = DownloadPathHelper.buildFileKey(filePath, 0);
        // All offsets are 0: the range is open-ended and writing starts at the beginning of part
        // file 0.
        executor.execute(new PartTask(0, url, sTempFile, userAgent, timeout, 0, 0, 0, progressListener, this));
    }

    /**
     * Starts multi-part download. Reuses existing part files when valid, or
     * re-prepares them otherwise.
     */
    private void startMultiPart() throws IOException {
        // With maxPartSize 20 MiB, a 15 MiB resource uses one part, while a 50 MiB resource keeps
        // threadCount parts.
        if (maxPartSize > 0) {
            if (totalSize < maxPartSize) {
                threadCount = 1;
            }
        }
        int numberParts = threadCount;
        SparseIntArray mStartPosArr = new SparseIntArray();
        SparseIntArray mStopPosArr = new SparseIntArray();
        SparseIntArray mDownloadedPosArr = new SparseIntArray();
        // Gathered before prepareParts, which creates any missing part file. If only some parts
        // exist, they are deleted and prepared again so every part restarts from zero.
        List<File> existingParts = new ArrayList<>();
        // Collect existing part files
        for (int i = 0; i < numberParts; i++) {
            String tempFilePath = StringBuilderSuffix.appendAndBuild(new StringBuilder(), filePath, "_", i);
            File file = new File(tempFilePath);
            if (file.exists()) {
                existingParts.add(file);
            }
        }
        // Prepare part start/stop/downloaded positions
        prepareParts(mStartPosArr, mStopPosArr, mDownloadedPosArr, numberParts, totalSize, filePath);
        // If some part files exist but the count mismatches, clean and re-prepare
        if (existingParts.size() > 0 && numberParts != existingParts.size()) {
            // Delete existing part files
            for (int i = 0; i < existingParts.size(); i++) {
                File file = existingParts.get(i);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Re-initialize positions after deletion
            prepareParts(mStartPosArr, mStopPosArr, mDownloadedPosArr, numberParts, totalSize, filePath);
        }
        // Start a task per part
        for (int i = 0; i < numberParts; i++) {
            // End offset
            int stopPos = mStopPosArr.get(i);
            // Bytes already in the part file
            int downloadedPos = mDownloadedPosArr.get(i);
            String tempFile = DownloadPathHelper.buildFileKey(filePath, i);
            // Parts run concurrently on the executor and report through the shared
            // progressListener.
            executor.execute(new PartTask(i, url, tempFile, userAgent, timeout, mStartPosArr.get(i), stopPos, downloadedPos,
                    progressListener, this));
        }
    }

    /**
     * Prepares per-part resume parameters. Creates temporary part files when
     * missing and adjusts bounds according to existing downloaded bytes.
     */
    private void prepareParts(SparseIntArray startArray, SparseIntArray stopArray, SparseIntArray downloadedArray, int parts, long contentLen, String filePath) throws IOException {
        // For contentLen 10 and 3 parts, partSize is 4 and the ranges are 0-3, 4-7 and 8-9.
        long partSize = (long) Math.ceil((double) contentLen / parts);
        for (int i = 0; i < parts; i++) {
            // Temp file name
            String partFilePath = DownloadPathHelper.buildFileKey(filePath, i);
            File file = new File(partFilePath);
            // Initial downloaded position and size of the part
            long downloadPos = partSize * i;
            // File.length is 0 for a missing file, so a new part starts with 0 bytes downloaded.
            long partLen = file.length();
            // If part file exists, continue from its current length; otherwise create a new file
            if (file.exists()) {
                // Resume from where it left
                downloadPos += file.length();
                partLen = file.length();
            } else {
                boolean createResult = file.createNewFile();
                if (!createResult) {
                    // Create part file failed
                    fail("create part File failed.");
                    return;
                }
            }
            // Range end for current part in the final file
            long stopPos = partSize * i + partSize - 1;
            // Only the last part can overrun. In the example above, 8-11 is clamped to 8-9.
            if (stopPos > contentLen - 1) {
                stopPos = contentLen - 1;
            }
            // Keep resume start at most one past stop
            if (downloadPos > stopPos) {
                // When the part file already covers its range, start is one past stop and
                // PartTask finishes immediately.
                downloadPos = stopPos + 1;
            }
            // Prevent existing downloaded size from exceeding part length
            if (partLen > partSize - 1) {
                // With partSize 4, a part file of 5 bytes gives partLen 3.
                partLen = partSize - 1;
            }
            // Offsets are stored as int.
            startArray.put(i, (int) downloadPos);
            stopArray.put(i, (int) stopPos);
            downloadedArray.put(i, (int) partLen);
        }
    }

    /**
     * Reports an error to the listener of the given loader.
     */
    static void reportError(DownloadLoader loader, ErrorType errorType, String message) {
        // Does not change state. onPartError sets ERROR before calling this.
        if (loader.listener != null) {
            loader.listener.onStateChanged(LoaderState.ERROR);
            loader.listener.onError(errorType, message);
        }
    }

    /** Reports a generic failure through {@link #listener}. */
    private void fail(String msg) {
        // Does not change state. A failed availability check in start() leaves state unchanged.
        ErrorType error = ErrorType.EXCEPTION;
        if (listener != null) {
            listener.onStateChanged(LoaderState.ERROR);
            listener.onError(error, msg);
        }
    }

    /**
     * Starts the loading process. Triggers background planning to determine if
     * ranges are supported and then either runs a single-part or multi-part task.
     */
    public final void start() {
        // URL, file path and executor must be set
        boolean isAvailable = !TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath) && executor != null;

        // url, filePath and executor are required before anything runs.
        if (!isAvailable) {
            fail("url, filePath or executorService can not be empty. url: " + url + " filePath: " + filePath + " executorService: " + executor);
            return;
        }
        // Avoid repeated start while starting or loading
        if (state == LoaderState.START || state == LoaderState.LOADING) {
            return;
        }
        state = LoaderState.START;

        if (listener != null) {
            listener.onStateChanged(state);
        }
        // A fresh listener per start resets all counters and starts a new poll thread.
        progressListener = new PartProgressListener();

        executor.execute(new DownloadTask() {
            @Override
            public void run() {
                super.run();
                try {
                    // Already loading
                    if (state == LoaderState.LOADING) {
                        return;
                    }
                    // Size already known: use the configured range mode
                    if (totalSize > 0) {
                        if (rangeSupported) {
                            startMultiPart();
                        } else {
                            startSingleTask();
                        }
                    } else {
                        // Size unknown: use HEAD to get the resource length and range support
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // Only the headers are fetched, with no body.
                        connection.setRequestMethod("HEAD");
                        // Resource length
                        totalSize = connection.getContentLength();
                        if (totalSize <= 0) {
                            state = LoaderState.ERROR;
                            fail("downloadSize <= 0");
                            return;
                        }
                        // Check whether the server accepts byte ranges
                        String ranges = connection.getHeaderField("Accept-Ranges");
                        // Only the exact value "bytes" enables multi-part. Any other value, or a
                        // missing header, uses one part.
                        if (ranges != null && ranges.equals("bytes")) {
                            rangeSupported = true;
                            startMultiPart();
                        } else {
                            rangeSupported = false;
                            // Not supported: use a single-threaded task
                            startSingleTask();
                        }
                    }
                } catch (Throwable e) {
                    // The stack trace is added to the message, and an IOException from
                    // prepareParts ends up here.
                    String stackTrace = null;
                    try {
                        StringWriter writer = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(writer);
                        e.printStackTrace(printWriter);
                        stackTrace = writer.toString();
                    } catch (Throwable e2) {
                        e2.getMessage();
                    }
                    state = LoaderState.ERROR;
                    fail("DownloadLoader#start() >>> download failed: msg = " + e.getMessage() + ", stackTrace = " + stackTrace);
                }
            }
        });
    }

    /** Requests pause. Part tasks will observe this state and exit. */
    public final void pause() {
        // Only sets state. Part tasks notice it at their next shouldAbort check.
        state = LoaderState.PAUSE;
    }

    /** Requests stop. Part tasks will observe this state and exit. */
    public final void stop() {
        // Only sets state. Part tasks notice it at their next shouldAbort check.
        state = LoaderState.STOP;
    }

    /** Returns current loader state. */
    public final LoaderState getState() {
        return state;
    }

    /** Returns whether range downloads are used (true for multi-part). */
    public final boolean isRangeSupported() {
        return rangeSupported;
    }

    private DownloadLoader() {
    }

    /** Builder for {@link DownloadLoader}. */
    public static final class Builder {
        private final DownloadLoader loader;

        public Builder() {
            loader = new DownloadLoader();
        }

        public final Builder useDefaultTimeout() {
            // 60 s connect and read timeout.
            loader.timeout = 1000 * 60;
            return this;
        }

        public final Builder setThreadCount(int threadCount) {
            loader.threadCount = threadCount;
            return this;
        }

        public final Builder setTotalSize(long totalSize) {
            loader.totalSize = totalSize;
            return this;
        }

        public final Builder setListener(TaskCallback2 listener) {
            this.loader.listener = listener;
            return this;
        }

        public final Builder setUrl(String url) {
            loader.url = url;
            return this;
        }

        public final Builder setExecutor(ExecutorService executor) {
            this.loader.executor = executor;
            return this;
        }

        public final Builder setRangeSupported(boolean support) {
            this.loader.rangeSupported = support;
            return this;
        }

        public final Builder useDefaultPartSize() {
            // 20 MiB threshold, below which a single part is used.
            this.loader.maxPartSize = 1024 * 1024 * 20;
            return this;
        }

        public final Builder setUserAgent(String userAgent) {
            loader.userAgent = userAgent;
            return this;
        }

        public final Builder setFilePath(String filePath) {
            this.loader.filePath = filePath;
            return this;
        }
        
        /**
         * Returns the same instance each time, so one builder configures a single loader.
         */
        public final DownloadLoader build() { return loader; }
    }
}
