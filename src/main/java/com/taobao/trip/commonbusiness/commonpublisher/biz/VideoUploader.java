/*
 * Uploads a local video through the uploader library and reports progress and the result to a
 * VideoUploaderAdapterListener. Callers chain with(context), setVideoPath and setUploaderListener,
 * then call launch. launch builds a VideoTask and either answers from a process-wide cache keyed
 * by video path or starts an async upload whose callbacks run on the main looper. A successful
 * upload yields a file URL and id from the result map and a mediaCloudFileId from the biz result,
 * and it is cached only when the URL and mediaCloudFileId are both present.
 */
package com.taobao.trip.commonbusiness.commonpublisher.biz;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoUploader {

    public static final String TAG = "VideoUploader";

    /**
     * Maps a video path to the JSON of a VideoUploadBizBean from an earlier successful upload; it
     * is static, so it lasts for the process and is shared by all builders, and nothing here
     * removes entries.
     */
    private static ConcurrentHashMap<String, String> sUploadCacheList = new ConcurrentHashMap<>();

    /**
     * One manager instance is shared by every launch and by cancelTask.
     */
    private static IUploaderManager sUploaderManager = UploaderCreator.get();

    /**
     * Delegates to the shared manager and returns its result; a task answered from the cache was
     * never submitted to it.
     */
    public static boolean cancelTask(IUploaderTask task) {
        return sUploaderManager.cancelAsync(task);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }


    public static class Builder {
        private String videoPath;
        private VideoUploaderAdapterListener listener;
        private Context mContext;
        private Handler mVideoHandler;

        public Builder(Context context) {
            mContext = context;
            // Upload callbacks are posted to this handler, so the listener's upload callbacks run
            // on the main thread; the context must not be null.
            mVideoHandler = new Handler(mContext.getMainLooper());
        }

        public Builder setVideoPath(String path) {
            videoPath = path;
            return this;
        }

        /**
         * 取路径最后一个点之后的部分作为文件类型
         */
        private String getFileType(String path) {
            // For "/sdcard/clip.mp4" the split gives ["/sdcard/clip", "mp4"] and "mp4" is
            // returned; for "." split drops the trailing empty strings, the array is empty, the
            // index throws and the catch leaves null, as does a path with no dot.
            String fileType = null;
            if (!TextUtils.isEmpty(path) && path.contains(".")) {
                try {
                    String[] parts = path.split("\\.");
                    fileType = parts[parts.length - 1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fileType;
        }

        public VideoTask launch() {
            // Captured now, so a later setVideoPath on this builder cannot change the key under
            // which a success is cached.
            final String key = videoPath;
            String mediaCloudFileId,fileId,fileUrl = null;
            final VideoTask task = new VideoTask();
            task.setFilePath(videoPath);
            task.setFileType(getFileType(videoPath));
            task.setKey(videoPath);
            // With no listener nothing is uploaded: only a warning is logged and the bare task is
            // returned. With a listener, videoPath must be non-null, because ConcurrentHashMap.get
            // throws on a null key.
            if ( listener != null) {
                String resultString = sUploadCacheList.get(videoPath);
                // A cached hit is reported at once and the upload below is skipped.
                if (!TextUtils.isEmpty(resultString)) {
                    VideoUploadBizBean bean = JSON.parseObject(resultString, VideoUploadBizBean.class);
                    if (bean != null) {
                        fileId = bean.fileId;
                        fileUrl = bean.fileUrl;
                        mediaCloudFileId = bean.mediaCloudFileId;
                        // A cache hit is reported on the calling thread rather than through
                        // mVideoHandler; an entry lacking the URL or mediaCloudFileId falls
                        // through to a fresh upload.
                        if (null != listener && !TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(mediaCloudFileId)) {
                            listener.onSuccess(task, fileUrl, mediaCloudFileId, fileId);
                            return task;
                        }
                    }
                }
                // Each callback forwards the VideoTask built here rather than the uploaderTask
                // argument. Each callback also reads the listener field at call time, so a later
                // setUploaderListener redirects later callbacks, and setting it to null silences
                // them.
                sUploaderManager.uploadAsync(task, new ITaskListener() {
                    @Override
                    public void onStart(IUploaderTask uploaderTask) {
                        if (null != listener) {
                            listener.onStart(task);
                        }
                    }

                    @Override
                    public void onWait(IUploaderTask uploaderTask) {
                        if (null != listener){
                            listener.onWait(task);
                        }
                    }

                    @Override
                    public void onResume(IUploaderTask uploaderTask) {
                        if (null != listener) {
                            listener.onResume(task);
                        }
                    }

                    @Override
                    public void onPause(IUploaderTask uploaderTask) {
                        if (null != listener) {
                            listener.onPause(task);
                        }
                    }

                    @Override
                    public void onSuccess(IUploaderTask uploaderTask, ITaskResult result) {
                        String fileUrl = null;
                        // The URL and file id are read from the result map under the
                        // x-arup-file-url and x-arup-file-id keys; missing keys leave the values
                        // null.
                        if (result.getResult() != null && result.getResult().containsKey("x-arup-file-url")) {
                            fileUrl = result.getResult().get("x-arup-file-url");
                        }
                        String mediaCloudFileId = null;
                        if (null != result.getBizResult()) {
                            Object obj = result.getBizResult();
                            try {
                                // The biz result is turned into text with String.valueOf and
                                // parsed as a flat string map; only its mediaCloudFileId entry is
                                // used.
                                Map<String, String> map = JSON.parseObject(String.valueOf(obj), new TypeReference<Map<String, String>>() {
                                });
                                if (null != map) {
                                    mediaCloudFileId = map.get("mediaCloudFileId");
                                }
                            } catch (Exception e) {
                                // A biz result that cannot be parsed this way is only logged.
                                // mediaCloudFileId stays null, so onFailure fires below.
                                UniApi.c().d(TAG, e.toString());
                            }
                        }
                        String fileId = null;
                        if (result.getResult() != null && result.getResult().containsKey("x-arup-file-id")){
                            fileId = result.getResult().get("x-arup-file-id");
                        }
                        VideoUploadBizBean bean = new VideoUploadBizBean();
                        bean.fileId = fileId;
                        bean.fileUrl = fileUrl;
                        bean.mediaCloudFileId = mediaCloudFileId;
                        // Success needs both a URL and a mediaCloudFileId, while fileId may be
                        // null; the listener runs before the entry is cached, so an exception
                        // thrown by it skips the caching.
                        if (null != listener && !TextUtils.isEmpty(mediaCloudFileId) && !TextUtils.isEmpty(fileUrl)) {
                            listener.onSuccess(task, fileUrl, mediaCloudFileId, fileId);
                            String resultString = JSON.toJSONString(bean);
                            sUploadCacheList.put(key, resultString);
                        } else if (null != listener) {
                            listener.onFailure(task, "missing fileUrl or mediaCloudFileId");
                        }
                    }

                    @Override
                    public void onFailure(IUploaderTask uploaderTask, TaskError error) {
                        if (null != listener){
                            // The failure text is the error's info field as the library reports
                            // it.
                            listener.onFailure(task, error.info);
                        }
                    }

                    @Override
                    public void onCancel(IUploaderTask uploaderTask) {
                        if (null != listener) {
                            listener.onCancel(task);
                        }
                    }

                    @Override
                    public void onProgress(IUploaderTask uploaderTask, int value) {
                        if (null != listener) {
                            listener.onProgress(task, value);
                        }
                    }
                }, mVideoHandler);
            } else {
                UniApi.c().w(TAG, "no UploaderListener found");
            }
            return task;
        }

        public Builder setUploaderListener(VideoUploaderAdapterListener uploaderListener) {
            listener = uploaderListener;
            return this;
        }


    }

    /**
     * Serialized with fastjson into sUploadCacheList and parsed back on a cache hit, so these
     * public field names are the JSON keys.
     */
    public static class VideoUploadBizBean implements Serializable{
        public String fileId;
        public String fileUrl;
        public String mediaCloudFileId;
    }


}
