/*
 * Returns a local file for a URL from a size-capped disk cache, or else downloads it through
 * DownloadTaskManager and stores the result in the cache. Lookup and cache setup run on a
 * dedicated background HandlerThread, and cache fields are guarded by mLock. Every result reaches
 * the FetchListener through the main-thread handler. When the cache deletes a file, the directory
 * named by that file's MD5 under the player's extract root is deleted too.
 */
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.taobao.android.diva.player.model.PlayerConfig;
import com.taobao.android.diva.player.utils.EncryptUtils;
import com.taobao.android.diva.player.utils.FileUtils;
import com.taobao.android.trade.template.db.FileCache;

import java.io.File;

/**
 * 采用fileCache进行文件缓存
 * 传入url进行本地File查找,无缓存则下载
 *
 */
public class FileFetcher {

    private static volatile FileFetcher instance;
    private Context mContext;
    /**
     * Resolved on the first fetch or clear, then reused as the download target directory.
     */
    private File mLocalFileCacheDir;
    /**
     * Created lazily inside the background task and replaced by clearCache.
     */
    private FileCache mFileCache;
    /**
     * Guards the cache directory and cache fields, which the background thread and download
     * callbacks both touch.
     */
    private final Object mLock = new Object();

    private Handler mUIHandler;
    private Handler mBackgroundHandler;
    private HandlerThread mHandlerThread;

    private static final String DB_NAME = "detail_panorama_pic_db";
    /**
     * 64 * 1024 * 1024 = 67,108,864 bytes, passed to FileCache as its capacity.
     */
    private static final long FILE_CAPACITY = 64 * 1024 * 1024;

    private FileFetcher(Context context) {
        this.mContext = context.getApplicationContext();
        this.mUIHandler = new Handler(Looper.getMainLooper());

        // Started in the constructor and kept for the singleton's lifetime; every fetch runs on
        // this thread.
        this.mHandlerThread = new HandlerThread("local cache fetcher", Process.THREAD_PRIORITY_BACKGROUND);
        this.mHandlerThread.start();
        this.mBackgroundHandler = new Handler(this.mHandlerThread.getLooper());
    }

    public static FileFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (FileFetcher.class) {
                if (instance == null) {
                    instance = new FileFetcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * Tries the cache directory, then the files directory, then the external cache directory. A
     * "diva_mpeg" subdirectory is created under the first one found.
     */
    private File getLocalDownloadCacheDir(Context context) {
        File root;
        root = mContext.getCacheDir();
        if (root == null) {
            root = mContext.getFilesDir();
        }
        if (root == null) {
            root = mContext.getExternalCacheDir();
        }
        File mpegDir = new File(root, "diva_mpeg");
        if (!mpegDir.exists()) {
            mpegDir.mkdirs();
        }
        Log.i("DIVA_PLAYER", "[getLocalDownloadCacheDir] local mpeg root dir:" + mpegDir);
        return mpegDir;
    }

    /**
     * Deletes every cached file with its database, then builds and initializes a new cache, so one
     * unreadable entry empties the whole cache.
     */
    private void clearCache() {
        Log.i("DIVA_EXT", "[FileFetcher clearCache]");
        synchronized (this.mLock) {
            this.mLocalFileCacheDir = getLocalDownloadCacheDir(mContext);
            FileCache.deleteFiles(mContext, this.mLocalFileCacheDir, DB_NAME);
            this.mFileCache = new FileCache(this.mContext, this.mLocalFileCacheDir, DB_NAME, FILE_CAPACITY);
            this.mFileCache.setOnDeleteFileListener(new OnFileCacheDeleteImpl());
            try {
                // An initialization failure is ignored, and the new cache is used anyway.
                this.mFileCache.initialize();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private class OnFileCacheDeleteImpl implements FileCache.OnDeleteFileListener {

        @Override
        public void beforeDeleteFile(File f) {
            File divaExtractRootDir = PlayerConfig.getDivaExtractRootDir(mContext);
            // The MD5 is computed here, before the file is deleted, because the derived directory
            // is named after it.
            String md5 = EncryptUtils.getFileMD5String(f);
            File jpegDir = new File(divaExtractRootDir, md5);
            FileUtils.deleteDir(jpegDir);
            Log.e("DIVA_EXT", "[OnFileCacheDeleteImpl beforeDeleteFile]Delete Jpeg File dir: " + jpegDir + ", raw file: " + f);
        }

        @Override
        public void afterDeleteFile() {
            // ignore
        }
    }

    public interface FetchListener {
        void onFetchProgress(int percentage);

        void onFetchFailure(FetchEvent event);

        void onFetchSuccess(FetchEvent event);
    }

    public static class FetchEvent {
        public File file;
        public String url;
        public boolean isHitCache;

        public FetchEvent(File file, String url, boolean isHitCache) {
            this.file = file;
            this.url = url;
            this.isHitCache = isHitCache;
        }
    }

    /**
     * Adapts download callbacks to a FetchListener: a success is stored in the cache before it is
     * reported, and progress is passed through as is.
     */
    private class DownloadListenerWrapper implements DownloadTaskManager.DownloadListener {
        FetchListener fetchListener;

        DownloadListenerWrapper(FetchListener fetchListener) {
            this.fetchListener = fetchListener;
        }

        @Override
        public void onProgress(int percentage) {
            dispatchFetchProgress(fetchListener, percentage);
        }

        @Override
        public void onSuccess(String url, File file) {
            synchronized (mLock) {
                if (mFileCache != null) {
                    Log.i("DIVA_EXT", "download success, store file cache.");
                    // Stored under the URL so the next lookup for this URL hits.
                    mFileCache.store(url, file);
                }
            }
            dispatchFetchSuccess(fetchListener,
                    new FetchEvent(file, url, false));
        }

        @Override
        public void onFailure(String url) {
            dispatchFetchFailure(fetchListener,
                    new FetchEvent(null, url, false));
        }
    }

    /**
     * @param url      全景图片或者diva文件地址
     * @param listener 全景diva的异步回调
     */
    public void fetchFileByUrl(String url, FetchListener listener) {
        fetchFileByUrl(url, listener, false);
    }


    /**
     * With cacheOnly true, a miss reports failure with a null file and starts no download.
     */
    public void fetchFileByUrl(final String url, final FetchListener listener, final boolean cacheOnly) {
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                FileCache.CacheEntry entry;
                synchronized (mLock) {
                    if (mLocalFileCacheDir == null) {
                        mLocalFileCacheDir = getLocalDownloadCacheDir(mContext);
                    }
                    if (mFileCache == null) {
                        mFileCache = new FileCache(mContext, mLocalFileCacheDir, DB_NAME, FILE_CAPACITY);

                        mFileCache.setOnDeleteFileListener(new OnFileCacheDeleteImpl());
                        try {
                            mFileCache.initialize();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    // Only cache setup and lookup hold the lock; dispatch and download happen
                    // outside it.
                    entry = mFileCache.lookup(url);
                }
                if (entry != null) {
                    Log.d("DIVA_EXT", "[fetchFileByUrl] hit fileCache, cache tag: " + entry.tag + ",path:"+entry.cacheFile);
                    File cacheFile = entry.cacheFile;
                    if (cacheFile != null && cacheFile.canRead()) {
                        dispatchFetchSuccess(listener,
                                new FetchEvent(cacheFile,url, true));
                        return;
                    } else {
                        // An entry whose file is unreadable clears the cache, then falls through
                        // to a download, or to failure when cacheOnly is set.
                        clearCache();
                    }
                }
                if (cacheOnly) {
                    dispatchFetchFailure(listener,
                            new FetchEvent(null, url, false));
                } else {
                    // mLocalFileCacheDir is non-null here because the locked block above sets it,
                    // and clearCache sets it again.
                    DownloadTaskManager.DownloadTask task = new DownloadTaskManager.DownloadTask(url, mLocalFileCacheDir.getPath(),
                            new DownloadListenerWrapper(listener));
                    DownloadTaskManager.getInstance(mContext).addTask(task);
                }
            }
        });

    }

    /**
     * With a null listener nothing is posted, but a download still runs and its result is still
     * cached. Posting to the main looper keeps callbacks in the order they were dispatched.
     */
    private void dispatchFetchSuccess(final FetchListener listener, final FetchEvent event) {
        if (listener == null) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchSuccess(event);
            }
        });
    }

    private void dispatchFetchFailure(final FetchListener listener, final FetchEvent event) {
        if (listener == null) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchFailure(event);
            }
        });
    }

    private void dispatchFetchProgress(final FetchListener listener, final int percentage) {
        if (listener == null) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchProgress(percentage);
            }
        });
    }
}
