/*
 * Uploads a local image through the uploader library, optionally compressing it first and reusing
 * the URL of an earlier upload. A caller configures a Builder obtained from with(context) and
 * calls launch, which returns a PhotoTask at once and queues the real work on one shared
 * background thread: cache lookup, size measurement, compression, then uploadAsync. Callbacks this
 * class posts itself go through a Handler on the main looper, and the same Handler is handed to
 * uploadAsync. Every listener call carries the PhotoTask the caller holds. A cache hit, a cancel,
 * a failure and a success each end with one UploadMonitor event.
 */
package com.taobao.trip.commonbusiness.foam.upload;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.foam.Foam;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZenvelixPhotoUploader {
    /**
     * Static hook checked at the start of each method in this class and its nested and anonymous
     * classes, except the Builder constructor. Each class has its own flag; when the flag handles
     * the id, the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ZenvelixPhotoUploader";
    /**
     * A single thread shared by all launches in the process, so cache lookup and compression for
     * several uploads run one after another in submission order; a slow compression delays every
     * later launch.
     */
    private static ExecutorService sThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Maps a cache key to the URL of a successful upload. The key is the source path, with "_c"
     * appended when compression was on, e.g. "/sdcard/a.jpg_c". Nothing in this class removes
     * entries, so hits last for the life of the process, even if the file at that path changes.
     */
    private static ConcurrentHashMap<String, String> sUploadCacheList = new ConcurrentHashMap<>();
    /**
     * One shared manager serves both uploadAsync in launch and cancelAsync in cancelTask.
     */
    private static IUploaderManager sUploaderManager = UploaderCreator.get();

    /**
     * 取消任务
     *
     * @param uploaderTask 上传的任务
     * @return 取消结果
     */
    public static boolean cancelTask(IUploaderTask uploaderTask) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{uploaderTask});
        }
        // Pass the PhotoTask returned by launch, since that object is the one handed to
        // uploadAsync; the result of cancelAsync is returned unchanged.
        return sUploaderManager.cancelAsync(uploaderTask);
    }

    /**
     * 启动上传
     *
     * @param context 用于获取主线程Looper与压缩图片
     */
    public static Builder with(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Builder) $surgeonFlag.surgeon$dispatch("1", new Object[]{context});
        }
        return new Builder(context);
    }

    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Appended to the source path to build the cache key of compressed uploads, keeping them
         * apart from uncompressed uploads of the same file.
         */
        private static final String COMPRESS_KEY_EXTRA = "_c";
        private static final int DEFAULT_IGNORE_COMPRESS_SIZE = 100;

        private UploadTaskListener listener;
        private String bizId;
        private String filePath;
        private Context mContext;
        private Handler mHandler;

        private boolean needCompress = true;//默认开启压缩功能
        private int ignoreCompressSize = DEFAULT_IGNORE_COMPRESS_SIZE; //忽略压缩的大小阈值
        private boolean needCache = true;//默认开启缓存功能

        /**
         * context must be non-null, since its main looper is read here to build the Handler that
         * carries listener callbacks to the main thread.
         */
        Builder(Context context) {
            this.mContext = context;
            mHandler = new Handler(context.getMainLooper());
        }

        /**
         * 开始执行任务
         *
         * @return 返回任务实例，用于中断正在进行的任务
         */
        public PhotoTask launch() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (PhotoTask) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            // A null or empty path logs an error and returns null without queuing anything, so
            // callers must null-check the result before passing it to cancelTask.
            if (TextUtils.isEmpty(filePath)) {
                UniApi.c().e(TAG, "ZenvelixPhotoUploader find filePath is null");
                return null;
            }
            // The task is built before queuing so it can be returned at once; the queued job later
            // changes its path in place if compression succeeds.
            final PhotoTask photoTask = buildTask(filePath);
            // The job reads the Builder's fields when it runs, not when launch is called, so
            // setters called after launch still affect a job waiting in the queue.
            sThreadPool.submit(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Start of the total time reported on success; it covers cache lookup,
                    // compression and upload, but not time spent waiting in the queue.
                    final long startTime = System.currentTimeMillis();
                    final UploadMonitor uploadMonitor = UploadMonitor.create();
                    uploadMonitor.setBizId(bizId);
                    if (needCache) { //开启了缓存
                        // 压缩上传的结果以带后缀的路径作为缓存键
                        final String path = needCompress ? filePath + COMPRESS_KEY_EXTRA : filePath;
                        // Example: with compression on, "/sdcard/a.jpg" is looked up as
                        // "/sdcard/a.jpg_c", so a URL from an uncompressed upload of the same file
                        // is not reused.
                        final String fileUrl = sUploadCacheList.get(path);
                        // On a hit the listener gets onSuccess with the cached URL on the main
                        // thread, without onStart or onCompress. The job then tracks find_cache=1
                        // and returns before any upload, so this event has no result or time
                        // entries.
                        if (!TextUtils.isEmpty(fileUrl)) {
                            mHandler.post(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    // listener is read again when the posted callback runs on the
                                    // main thread, so a listener cleared after posting is not
                                    // called.
                                    if (listener != null) {
                                        listener.onSuccess(photoTask, fileUrl);
                                    }
                                }
                            });
                            uploadMonitor.setFindCatch(true);
                            uploadMonitor.track();
                            return;
                        } else {
                            // A miss is only recorded and the job goes on to the normal upload;
                            // with caching off neither value is set, so find_cache is missing from
                            // the event.
                            uploadMonitor.setFindCatch(false);
                        }
                    }
                    try {
                        // Original size in kilobytes; any throwable here is logged as a warning,
                        // and the size is then left out of the event.
                        File file = new File(filePath);
                        uploadMonitor.setPhotoSize(file.length() >> 10);
                    } catch (Throwable e) {
                        UniApi.c().w(TAG, e);
                    }
                    if (needCompress) {
                        // The outer check avoids posting a callback that would do nothing; the
                        // inner check is needed because the callback runs later on the main
                        // thread.
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    if (listener != null) {
                                        listener.onCompress(photoTask);
                                    }
                                }
                            });
                        }
                        final long startCompressTime = System.currentTimeMillis();
                        try {
                            // On success, the task's path now points at the file Foam returns,
                            // while its key keeps the source path; ignoreCompressSize is passed to
                            // ignoreBy as the threshold described on that field.
                            String result = Foam.with(mContext).ignoreBy(ignoreCompressSize).get(filePath).getAbsolutePath();
                            photoTask.setFilePath(result);
                        } catch (Exception e) {
                            // A compression failure is only logged and is not reported to the
                            // listener; the task keeps the source path, and the original file is
                            // uploaded.
                            UniApi.c().e(TAG, "ZenvelixPhotoUploader Compress IMG ERROR", e);
                        }
                        // Compression time is recorded even after a failure, measured from just
                        // before the Foam call.
                        uploadMonitor.setCompressTime(System.currentTimeMillis() - startCompressTime);
                        try {
                            // Reads whatever path the task now holds, so after a failed
                            // compression the compressed size equals the original size.
                            File file = new File(photoTask.getFilePath());
                            uploadMonitor.setCompressedSize(file.length() >> 10);
                        } catch (Throwable e) {
                            UniApi.c().w(TAG, e);
                        }
                    }

                    final long startUploadTime = System.currentTimeMillis();
                    // The listener below maps each task argument from the library back to the
                    // photoTask the caller holds; the main-thread Handler is passed along with it.
                    sUploaderManager.uploadAsync(photoTask, new ITaskListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onCancel(IUploaderTask uploaderTask) {
                            if (InstrumentAPI.support($surgeonFlag, "7")) {
                                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, uploaderTask});
                                return;
                            }
                            if (listener != null) {
                                listener.onCancel(photoTask);
                            }
                            // Records result 0 with the fixed message "onCancel" and no error type
                            // or timing entries.
                            uploadMonitor.setResult(false).setErrorMsg("onCancel").track();
                        }

                        @Override
                        public void onFailure(IUploaderTask uploaderTask, TaskError taskError) {
                            if (InstrumentAPI.support($surgeonFlag, "6")) {
                                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, uploaderTask, taskError});
                                return;
                            }
                            if (listener != null) {
                                listener.onFailure(photoTask, taskError.info);
                            }
                            // The listener receives taskError.info; the event records info as
                            // error_msg and code as error_type, with no timing entries.
                            uploadMonitor.setResult(false).setErrorMsg(taskError.info).setErrorType(taskError.code).track();
                        }

                        // Pause, progress, resume, start and wait are only forwarded to the
                        // listener and add nothing to the monitor; only cancel, failure and
                        // success commit an event.
                        @Override
                        public void onPause(IUploaderTask uploaderTask) {
                            if (InstrumentAPI.support($surgeonFlag, "4")) {
                                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, uploaderTask});
                                return;
                            }
                            if (listener != null) {
                                listener.onPause(photoTask);
                            }
                        }

                        @Override
                        public void onProgress(IUploaderTask uploaderTask, int i) {
                            if (InstrumentAPI.support($surgeonFlag, "8")) {
                                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, uploaderTask, Integer.valueOf(i)});
                                return;
                            }
                            if (listener != null) {
                                listener.onProgress(photoTask, i);
                            }

                        }

                        @Override
                        public void onResume(IUploaderTask uploaderTask) {
                            if (InstrumentAPI.support($surgeonFlag, "3")) {
                                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, uploaderTask});
                                return;
                            }
                            if (listener != null) {
                                listener.onResume(photoTask);
                            }
                        }

                        @Override
                        public void onStart(IUploaderTask uploaderTask) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, uploaderTask});
                                return;
                            }
                            if (listener != null) {
                                listener.onStart(photoTask);
                            }
                        }

                        @Override
                        public void onSuccess(IUploaderTask uploaderTask, ITaskResult result) {
                            if (InstrumentAPI.support($surgeonFlag, "5")) {
                                $surgeonFlag.surgeon$dispatch("5", new Object[]{this, uploaderTask, result});
                                return;
                            }
                            // The listener is notified first; caching and tracking follow in the
                            // same callback.
                            String fileUrl = result.getFileUrl();
                            if (listener != null) {
                                listener.onSuccess(photoTask, fileUrl);
                            }
                            // The key is rebuilt with the same rule as the lookup, reading
                            // needCompress now. It carries "_c" even if compression failed and the
                            // original file was uploaded.
                            String key = needCompress ? filePath + COMPRESS_KEY_EXTRA : filePath;
                            sUploadCacheList.put(key, fileUrl);
                            // Example: start at 1000, uploadAsync called at 1400, success at 2600
                            // gives a total of 1600 and an upload time of 1200.
                            uploadMonitor.setResult(true).setTotalTime(System.currentTimeMillis() - startTime)
                                    .setUploadTime(System.currentTimeMillis() - startUploadTime).track();
                        }

                        @Override
                        public void onWait(IUploaderTask uploaderTask) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, uploaderTask});
                                return;
                            }
                            if (listener != null) {
                                listener.onWait(photoTask);
                            }
                        }
                    }, mHandler);
                }
            });
            // Returned before the queued job has run, so its path is still the source path when
            // the caller first receives it.
            return photoTask;
        }

        /**
         * Path and key both start as the source path; only the path may later change to the
         * compressed file.
         */
        private PhotoTask buildTask(String filePath) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                return (PhotoTask) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, filePath});
            }
            PhotoTask task = new PhotoTask();
            task.setFilePath(filePath);
            task.setKey(filePath);
            return task;
        }

        public Builder setBizId(String bizId) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, bizId});
            }
            this.bizId = bizId;
            return this;
        }

        /**
         * 设置上传文件的地址
         *
         * @param filePath 待上传文件的路径
         */
        public Builder setFilePath(String filePath) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, filePath});
            }
            this.filePath = filePath;
            return this;
        }

        public Builder setIgnoreCompressSize(int ignoreCompressSize) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(ignoreCompressSize)});
            }
            // Only read when compression is on; the value goes straight to ignoreBy.
            this.ignoreCompressSize = ignoreCompressSize;
            return this;
        }

        /**
         * 设置是否启用上传结果缓存功能
         *
         * @param needCache 是否开启缓存功能
         */
        public Builder setNeedCache(boolean needCache) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(needCache)});
            }
            // With caching off no lookup happens, but a successful upload still stores its URL, so
            // a later launch of the same path with caching on can reuse it.
            this.needCache = needCache;
            return this;
        }

        /**
         * 设置是否启用压缩功能
         *
         * @param needCompress 是否开启压缩功能
         */
        public Builder setNeedCompress(boolean needCompress) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(needCompress)});
            }
            // Also decides the cache key suffix, so the same file uploaded with and without
            // compression is cached under two separate keys.
            this.needCompress = needCompress;
            return this;
        }

        /**
         * 设置上传文件的监听器
         *
         * @param listener 上传文件结果的回调监听器
         */
        public Builder setUploadListener(UploadTaskListener listener) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, listener});
            }
            // A null listener is allowed; every callback checks for null before calling it.
            this.listener = listener;
            return this;
        }
    }
}
