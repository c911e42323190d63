/*
 * Turns an image URL into a local file path, downloading the file into the CacheDirUtil directory
 * when needed. Each fetch checks an in-memory URL-to-path LruCache first, then a non-empty file
 * whose name FileNameHasher derives from the URL. Only if both miss does it submit a download to a
 * four-thread pool. The two fetch methods share the cache, pool and handler and differ only in
 * which thread receives DownloadCallback2 results. An empty or null URL returns without any
 * callback.
 */
package com.dalrilor.ad.internal.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LruCache;

import app.util.SubstringAfter;

import com.dalrilor.ad.lance.util.CacheDirUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloader2 {

    /**
     * Each download attempt ends with exactly one of these calls; cache and disk hits only ever
     * call onSuccess.
     */
    public interface DownloadCallback2 {
        void onFailure();

        void onSuccess(String filePath);
    }

    private ExecutorService executor;
    /**
     * LruCache's default entry size is 1 because sizeOf is not overridden here, so the limit of
     * 1024 * 1024 counts URL entries, not bytes.
     */
    private LruCache<String, String> pathCache;
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that constructs this instance.
     */
    private Handler mainHandler;

    private static ImageDownloader2 instance;

    public static ImageDownloader2 getInstance() {
        if (instance == null) {
            synchronized (ImageDownloader2.class) {
                if (instance == null) {
                    instance = new ImageDownloader2();
                }
            }
        }
        return instance;
    }

    public ImageDownloader2() {
        // At most four downloads run at once; further submissions wait in the pool's queue.
        executor = Executors.newFixedThreadPool(4);
        pathCache = new LruCache<String, String>(1024 * 1024);
        mainHandler = new Handler();
    }

    /**
     * Cache and disk hits call back synchronously on the caller's thread, while downloads report
     * through mainHandler.
     */
    public void fetchFile(final Context context, final String url,
                          final DownloadCallback2 callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String filePath = pathCache.get(url);
        if (!TextUtils.isEmpty(filePath)) {
            callback.onSuccess(filePath);
            return;
        }

        String fileName = SubstringAfter.substringAfterLast(url, "/", 1);
        File imageFile = new File(CacheDirUtil.getDir(context), FileNameHasher.hash(fileName));
        // A zero-length file counts as missing, so an empty leftover file is fetched again.
        boolean file_exits = imageFile.exists() && imageFile.length()>0;
        if (file_exits) {
            filePath = imageFile.getAbsolutePath();
            if (!TextUtils.isEmpty(filePath)) {
                // Recording the disk hit lets later calls for the same URL skip the file check.
                pathCache.put(url, filePath);
                callback.onSuccess(filePath);
                return;
            }
        }

        // Task - Image Fetcher
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlObj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                    InputStream in_stream = conn.getInputStream();
                    // The file name is the text after the last "/"; for example, ".../img/a.png"
                    // becomes "a.png", which is then hashed. URLs with the same last segment
                    // therefore share one file.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    File imageFile = new File(CacheDirUtil.getDir(context), FileNameHasher.hash(fileName));

                    // Opening the stream truncates any existing file of that name before the copy
                    // starts.
                    FileOutputStream out_Stream = new FileOutputStream(imageFile);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(in_stream);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        out_Stream.write(buffer, 0, len);
                    }
                    final String filePath = imageFile.getAbsolutePath();
                    // Success is posted to the handler before the URL is added to pathCache, so
                    // the callback may run before that entry exists.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(filePath);
                        }
                    });
                    pathCache.put(url, filePath);
                    out_Stream.close();
                    in_stream.close();
                    bufferedInputStream.close();
                } catch (Exception e) {
                    // Deletes the file named from the same last segment, so a partly written
                    // download is not later mistaken for a complete disk hit.
                    new File(CacheDirUtil.getDir(context), FileNameHasher.hash(url.substring(url.lastIndexOf("/") + 1))).delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
                // Runs after the try/catch, so it follows both successful and failed downloads.
                CacheDirUtil.trim(context);
            }
        });
    }

    /**
     * 异步获取文件本地地址
     *
     * @param context          context
     * @param url              图片url
     * @param isCallback2Mains 指定回调是否在主线程
     * @param callback         获取结果回调
     */
    public void fetchFileWithCallbackMode(final Context context, final String url,
                                          final boolean isCallback2Mains,
                                          final DownloadCallback2 callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Cache hit with isCallback2Mains set: the callback runs directly when already on the main
        // thread, and otherwise is posted through mainHandler.
        final String filePath = pathCache.get(url);
        if (!TextUtils.isEmpty(filePath)) {
            if (isCallback2Mains) {
                boolean isOnCurrLooper = Looper.getMainLooper() == Looper.myLooper();
                if (isOnCurrLooper) {
                    callback.onSuccess(filePath);
                } else {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(filePath);
                            }
                        });
                    }
                }
            } else {
                // Without isCallback2Mains, cache hits call back synchronously on the caller's
                // thread.
                callback.onSuccess(filePath);
            }
            return;
        }

        String fileName = SubstringAfter.substringAfterLast(url, "/", 1);
        File imageFile = new File(CacheDirUtil.getDir(context), FileNameHasher.hash(fileName));
        boolean file_exits = imageFile.exists() && imageFile.length()>0;
        if (file_exits) {
            final String filePathStr = imageFile.getAbsolutePath();
            if (!TextUtils.isEmpty(filePathStr)) {
                // Saves the disk hit in pathCache before reporting it, as in fetchFile.
                pathCache.put(url, filePathStr);
                if (isCallback2Mains) {
                    boolean isOnCurrLooper = Looper.getMainLooper() == Looper.myLooper();
                    if (isOnCurrLooper) {
                        callback.onSuccess(filePathStr);
                        return;
                    }
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(filePathStr);
                            }
                        });
                    }
                } else {
                    callback.onSuccess(filePathStr);
                }
                return;
            }
        }

        // Task - Image Fetcher
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlObj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                    InputStream in_stream = conn.getInputStream();
                    // File naming matches fetchFile, so both methods read and write the same cache
                    // files.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    File imageFile = new File(CacheDirUtil.getDir(context), FileNameHasher.hash(fileName));

                    FileOutputStream out_Stream = new FileOutputStream(imageFile);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(in_stream);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        out_Stream.write(buffer, 0, len);
                    }
                    final String filePath = imageFile.getAbsolutePath();
                    // Posting skips the Looper check here because this code always runs on a pool
                    // thread.
                    if (isCallback2Mains) {
                        if (mainHandler != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(filePath);
                                }
                            });
                        }
                    } else {
                        // Without isCallback2Mains, onSuccess runs on the pool thread before the
                        // URL is cached and the streams are closed.
                        callback.onSuccess(filePath);
                    }

                    pathCache.put(url, filePath);
                    out_Stream.close();
                    in_stream.close();
                    bufferedInputStream.close();
                } catch (Exception e) {
                    // A partly written file is removed; onFailure follows isCallback2Mains.
                    new File(CacheDirUtil.getDir(context), FileNameHasher.hash(url.substring(url.lastIndexOf("/") + 1))).delete();
                    if (isCallback2Mains && mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure();
                            }
                        });
                    } else {
                        callback.onFailure();
                    }
                }
                // Follows both outcomes, as in fetchFile.
                CacheDirUtil.trim(context);
            }
        });
    }

}
