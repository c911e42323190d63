/*
 * Downloads a URL into a temp file in a given directory and merges concurrent requests for the
 * same URL into one network request. addTask keeps a task list per URL, and only the first task
 * for a URL starts a request. That request's DownloadCallback streams bytes to disk and sends
 * progress to every task in the list. On finish it removes the list and reports success or failure
 * to each listener. Every access to the pending map synchronizes on the map, and listeners run
 * while that lock is held, on the network callback's thread.
 */
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.taobao.android.diva.player.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全景diva文件下载管理类
 * 同一个地址只下载一次,已经在下载的任务再次添加时会自动托管
 *
 */
public class DownloadTaskManager {

    /**
     * The application context is stored so the singleton keeps no shorter-lived context.
     */
    private Context mContext;
    private static volatile DownloadTaskManager sDownloader;
    /**
     * Maps a URL to the tasks waiting on it. A non-empty list means a request for that URL is
     * running; removing the entry lets the next addTask start a new one.
     */
    private final HashMap<String, List<DownloadTask>> mPendingTaskList = new HashMap<String, List<DownloadTask>>();

    private DownloadTaskManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field; the first caller's context is used.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (sDownloader == null) {
            synchronized (DownloadTaskManager.class) {
                if (sDownloader == null) {
                    sDownloader = new DownloadTaskManager(context);
                }
            }
        }
        return sDownloader;
    }

    /**
     * 添加下载任务
     *
     * @param task 下载任务
     */
    public void addTask(DownloadTask task) {
        // An invalid task is dropped with only a log line; its listener is never called.
        if (task == null || TextUtils.isEmpty(task.url) || TextUtils.isEmpty(task.outDir)) {
            Log.w("DIVA_EXT", "[DownloadTaskManager addTask] skip add download task.");
            return;
        }
        synchronized (mPendingTaskList) {
            List<DownloadTask> list = mPendingTaskList.get(task.url);
            if (list != null && !list.isEmpty()) {
                // DownloadTask does not override equals here, so only the same object is skipped
                // as a duplicate. A later task joins the running download, and its outDir is not
                // used.
                if (!list.contains(task)) {
                    list.add(task);
                }
            } else {
                list = new ArrayList<DownloadTask>();
                list.add(task);
                mPendingTaskList.put(task.url, list);
                DegradableNetwork network = new DegradableNetwork(mContext);
                NetworkCallBack.FinishListener finishListener;
                finishListener = new DownloadCallback(mContext, task.url, task.outDir);
                // The request starts while the lock is held, with a callback bound to the first
                // task's URL and outDir.
                network.asyncSend(new RequestImpl(task.url), null,null,finishListener);
            }
        }
    }

    // =====================inner class============================

    public static class DownloadTask {
        public String url;
        public String outDir;
        public DownloadListener listener;

        public DownloadTask(String url, String outDir, DownloadListener listener) {
            this.url = url;
            this.outDir = outDir;
            this.listener = listener;
        }
    }

    public interface DownloadListener {
        void onProgress(int percentage);

        void onSuccess(String url, File file);

        void onFailure(String url);
    }


    /**
     * One instance per request, so its file, stream and counters belong to a single download.
     */
    private class DownloadCallback implements
            NetworkCallBack.FinishListener, NetworkCallBack.ResponseCodeListener,NetworkCallBack.ProgressListener {

        private File mFile;
        private File mOutFileDir;
        private OutputStream mBos;
        private String mUrl;
        /**
         * Stays 0 if no response code arrives, and onFinished then treats the download as failed.
         */
        private int mRetCode;
        /**
         * 0 means the length is unknown; progress reports and the short-file check are then
         * skipped.
         */
        private long mContentLength;

        private int mBytesReceived;

        public DownloadCallback(Context context, String url, String outFileDir) {
            this.mUrl = url;
            try {
                this.mOutFileDir = new File(outFileDir);
                FileUtils.createOrExistsDir(mOutFileDir);
                // createTempFile gives a unique "panorama*.mp4" name, so downloads into the same
                // directory do not collide. If it throws, mFile stays null and onFinished reports
                // failure.
                this.mFile = File.createTempFile("panorama", ".mp4", mOutFileDir);
            } catch (IOException e) {
                Log.e("DIVA_EXT", e.toString());
            }
            this.mBytesReceived = 0;
        }

        @Override
        public void onDataReceived(NetworkEvent.ProgressEvent progressEvent,Object context) {
            Log.v("DIVA_EXT", "[onDataReceived] event:" + progressEvent);
            // The stream opens lazily on the first chunk, so an empty body never creates one.
            if (mBos == null) {
                try {
                    this.mBos = new FileOutputStream(this.mFile);
                } catch (FileNotFoundException e) {
                    Log.e("DIVA_EXT", e.toString());
                }
            }
            if(progressEvent!=null){
                int size=progressEvent.getSize();
                try {
                    if (mBos != null) {
                        this.mBos.write(progressEvent.getBytedata(), 0, size);
                    }
                } catch (IOException e) {
                    Log.e("DIVA_EXT", e.toString());
                }
                this.mBytesReceived = this.mBytesReceived + size;
                if (mContentLength > 0) {
                    // The 100L literal makes the product a long. For example, 1,500,000 bytes
                    // received of 3,000,000 gives 150,000,000 / 3,000,000 = 50.
                    int percentage = (int) (mBytesReceived * 100L / mContentLength);
                    synchronized (mPendingTaskList) {
                        List<DownloadTask> taskList = mPendingTaskList.get(mUrl);
                        if (taskList != null) {
                            for (DownloadTask task : taskList) {
                                DownloadListener listener = task.listener;
                                if (listener != null) {
                                    listener.onProgress(percentage);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent finishEvent,Object context) {
            // The stream is flushed and closed before the checks below, so mFile.length() counts
            // every written byte.
            if (this.mBos != null) {
                try {
                    this.mBos.flush();
                    this.mBos.close();
                    this.mBos = null;
                } catch (IOException e) {
                    Log.e("DIVA_EXT", "[onFinished] " + e.toString() );
                }
            }

            if (this.mFile != null && this.mFile.exists()) {
                // Any code other than 200 deletes the file and fails every waiting task.
                if (this.mRetCode != HttpURLConnection.HTTP_OK) {
                    Log.e("DIVA_EXT", "[onFinished] Error, http respond code is not 200, retCode: "
                            + this.mRetCode + ", delete tmp file path:" + mFile.getAbsolutePath());
                    this.mFile.delete();
                    this.dispatchDownLoadError();
                } else {
                    long fileLength = mFile.length();
                    if (mContentLength > 0) {
                        // Only a file shorter than the declared length fails; a longer or equal
                        // file succeeds.
                        if (mContentLength > fileLength) {
                            Log.e("DIVA_EXT", "[onFinished] Error, Download file length " + fileLength + " does not equal content-length" + mContentLength);
                            mFile.delete();
                            this.dispatchDownLoadError();
                            return;
                        }
                    }
                    // The entry is removed before listeners run. addTask uses the same reentrant
                    // lock, so a listener that re-adds this URL on this thread starts a new
                    // download.
                    synchronized (mPendingTaskList) {
                        List<DownloadTask> list = mPendingTaskList.get(mUrl);
                        mPendingTaskList.remove(mUrl);
                        if (list != null) {
                            for (DownloadTask task : list) {
                                DownloadListener listener = task.listener;
                                if (listener != null) {
                                    listener.onSuccess(mUrl, this.mFile);
                                }
                            }
                        }
                    }
                }
            } else {
                Log.e("DIVA_EXT", "[onFinished] Error, Download file path " + this.mFile + " not exist.");
                this.dispatchDownLoadError();
            }
        }

        /**
         * Removes the URL's entry first so that a later addTask starts a new request.
         */
        private void dispatchDownLoadError() {
            synchronized (mPendingTaskList) {
                List<DownloadTask> list = mPendingTaskList.get(this.mUrl);
                mPendingTaskList.remove(this.mUrl);
                if (list != null) {
                    for (DownloadTask task : list) {
                        DownloadListener listener = task.listener;
                        if (listener != null) {
                            listener.onFailure(this.mUrl);
                        }
                    }
                }
            }
        }

        @Override
        public boolean onResponseCode(int code, Map<String, List<String>> map,Object context) {
            Log.v("DIVA_EXT","[onResponseCode] code:"+ code +" header"+ map);
            this.mRetCode = code;
            // The code and length are captured here and read by onDataReceived and onFinished.
            this.mContentLength = this.parseContentLength(map);
            return false;
        }

        /**
         * Uses the first value under the exact key "Content-Length". A missing, empty or
         * non-numeric header gives 0.
         */
        private long parseContentLength(Map<String, List<String>> header) {
            long fileSize=0;
            if (header == null || header.isEmpty()) {
                return fileSize;
            }

            List<String> list = header.get("Content-Length");
            if (list == null || list.isEmpty()) {
                return fileSize;
            }

            String contentLength = list.get(0);
            try {
                fileSize = Long.parseLong(contentLength);
            } catch (NumberFormatException e) {
                // ignore
            }
            return fileSize;
        }
    }
}
