/*
 * Loads a resource by URL on a background thread: it serves a cached copy from a size-capped
 * FileCache when that file reads and converts, and otherwise downloads the bytes, writes them to a
 * file, registers the file in the cache under the URL and converts them with the subclass's
 * convertFile. Results reach the FetchListener through posts to the main looper, so callbacks run
 * on the UI thread. lookUpFileByUrl creates the cache directory and cache on first use, and
 * clearCache replaces them wholesale. Both of these, and every cache store, hold the instance
 * monitor. Subclasses supply the conversion, the cache subdirectory and the cache name.
 */
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.android.trade.template.db.FileCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IFetcher<T> {

  private Context mContext;
  private FileCache mFileCache;
  private File mLocalFileCacheDir;
  /**
   * 1024 * 1024 * 64 = 67,108,864 bytes, the capacity given to every FileCache this class builds.
   */
  private static final long FILE_CAPACITY = 1024 * 1024 * 64;

  protected IFetcher(final Context context) {
    // Only the application context is kept, so background tasks that outlive the caller do not
    // hold the passed context.
    this.mContext = context.getApplicationContext();
  }

  /**
   * Runs on the shared thread-pool executor, so several fetches can overlap. A non-null listener
   * receives exactly one event: success with the converted value, or failure with a null result.
   */
  public void fetch(final String url, final FetchListener<T> listener) {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        File fetchFile = lookUpFileByUrl(url);
        if (fetchFile != null) {
          byte[] bytes = file2Bytes(fetchFile);
          // Empty or unreadable cached bytes wipe and recreate the whole cache, not just this
          // entry, before a fresh download.
          if (bytes != null && bytes.length > 0) {
            T convertFile1 = convertFile(bytes);
            // A cached file that converts to null falls through to the download path without
            // clearing the cache.
            if (convertFile1 != null) {
              dispatchFetchSuccess(listener, new FetchEvent<T>(convertFile1));
              return null;
            }
          } else {
            // delete wrong cache;
            clearCache();
          }
        }

        // The cache missed or its entry was unusable, so the download runs synchronously on this
        // worker thread.
        CommonDownloader commonDownloader = new CommonDownloader(mContext);
        CommonDownloader.DownLoadResponse response = commonDownloader.downloadFile(url);

        // Both allSucceed and a non-null result are required. For a single file, result is cast to
        // byte[].
        if (response.allSucceed && response.result != null) {
          byte[] bytes = (byte[]) response.result;
          // If writing the file fails, the value is still converted and delivered but not cached.
          File saveBytes2File = saveBytes2File(bytes);
          // Locking the outer instance matches the synchronized lookUpFileByUrl and clearCache, so
          // mFileCache is not replaced in the middle of a store.
          synchronized (IFetcher.this) {
            if (mFileCache != null && saveBytes2File != null) {
              mFileCache.store(url, saveBytes2File);
            }
          }

          T file = convertFile(bytes);

          if (file != null) {
            dispatchFetchSuccess(listener, new FetchEvent<>(file));
            return null;
          } else {
            // return failed
            dispatchFetchFailure(listener, new FetchEvent<>(null));
            return null;
          }
        }
        dispatchFetchFailure(listener, new FetchEvent<>(null));
        return null;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Cached URLs are converted first, and the rest go to one batch download. Success needs at least
   * as many map entries as src has URLs. Otherwise failure carries the partial map. For example,
   * with 3 URLs, 2 cached and 1 download converting to null, the map holds 2 entries, 2 < 3, so
   * failure is reported. Duplicate URLs in src share one map key, so once any download is needed
   * the size check cannot pass.
   */
  public void fetchMultiple(final List<String> src,
      final FetchListener<Map<String, T>> listener) {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        Map<String, T> mRet = new HashMap<>();
        List<String> unDownloadList = new ArrayList<>();
        for (String url : src) {
          File fetchFile = lookUpFileByUrl(url);
          if (fetchFile == null) {
            unDownloadList.add(url);
          } else {
            byte[] bytes = file2Bytes(fetchFile);
            if (bytes != null && bytes.length > 0) {
              T convertFile1 = convertFile(bytes);
              if (convertFile1 == null) {
                unDownloadList.add(url);
              } else {
                mRet.put(url, convertFile1);
              }
            } else {
              unDownloadList.add(url);
              clearCache();
            }
          }
        }
        // Nothing is left to download, so success is reported with the cached entries only. An
        // empty src gives success with an empty map.
        if (unDownloadList.size() <= 0) {
          dispatchFetchSuccess(listener, new FetchEvent<>(mRet));
          return null;
        }
        CommonDownloader commonDownloader = new CommonDownloader(mContext);
        CommonDownloader.DownLoadResponse response =
            commonDownloader.downloadImages(unDownloadList);

        if (response.allSucceed && response.result != null) {
          // result is read as a map from URL to bytes. Each entry is saved and stored in the cache
          // whether or not it converts.
          for (String key : ((Map<String, byte[]>) response.result).keySet()) {
            byte[] bytes = ((Map<String, byte[]>) response.result).get(key);
            File saveBytes2File = saveBytes2File(bytes);
            synchronized (IFetcher.this) {
              if (mFileCache != null && saveBytes2File != null) {
                mFileCache.store(key, saveBytes2File);
              }
            }

            T file = convertFile(bytes);
            if (file != null) {
              mRet.put(key, file);
            }
          }
          if (!mRet.isEmpty() && mRet.size() >= src.size()) {
            dispatchFetchSuccess(listener, new FetchEvent<>(mRet));
            return null;
          }
        }

        dispatchFetchFailure(listener, new FetchEvent<>(mRet));
        return null;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * A null listener drops the event. Otherwise the callback is posted to the main looper and runs
   * on the UI thread.
   */
  private void dispatchFetchSuccess(final FetchListener<?> listener, final FetchEvent event) {
    if (listener == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onFetchSuccess(event);
      }
    });
  }

  private void dispatchFetchFailure(final FetchListener<?> listener, final FetchEvent event) {
    if (listener == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onFetchFailure(event);
      }
    });
  }

  /**
   * Calls FileCache.deleteFiles for the cache directory and biz name, then swaps in a newly built
   * and initialized FileCache. Initialization exceptions are ignored.
   */
  private void clearCache() {
    Log.i("DIVA_EXT", "[FileFetcher clearCache]");
    synchronized (this) {
      mLocalFileCacheDir = getLocalDownloadCacheDir(mContext);
      FileCache.deleteFiles(mContext, mLocalFileCacheDir, getBizName());
      mFileCache = new FileCache(mContext, mLocalFileCacheDir, getBizName(), FILE_CAPACITY);
      try {
        mFileCache.initialize();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Takes the first non-null of the internal cache dir, the files dir and the external cache dir.
   * It appends getCachedDir and creates that subdirectory if it is absent.
   */
  private File getLocalDownloadCacheDir(Context context) {
    File cacheDir = context.getCacheDir();
    if (cacheDir == null) {
      cacheDir = context.getFilesDir();
    }
    if (cacheDir == null) {
      cacheDir = context.getExternalCacheDir();
    }
    File targetFile = new File(cacheDir, getCachedDir());
    if (!targetFile.exists()) {
      targetFile.mkdirs();
    }
    Log.i("DIVA_PLAYER", "[getLocalDownloadCacheDir] local mpeg root dir:" + targetFile);
    return targetFile;
  }

  /**
   * Synchronized, so concurrent fetches create and share a single FileCache. A hit whose file is
   * missing or unreadable resets the whole cache and is returned as a miss.
   */
  private synchronized File lookUpFileByUrl(String url) {
    if (mLocalFileCacheDir == null) {
      mLocalFileCacheDir = getLocalDownloadCacheDir(mContext);
    }
    if (mFileCache == null) {
      mFileCache = new FileCache(mContext, mLocalFileCacheDir, getBizName(), FILE_CAPACITY);
      try {
        mFileCache.initialize();
      } catch (Exception e) {
      }
    }
    FileCache.CacheEntry cacheEntry = mFileCache.lookup(url);
    if (cacheEntry == null) {
      return null;
    }
    File fetchFile = cacheEntry.cacheFile;
    if (fetchFile != null && fetchFile.canRead()) {
      return cacheEntry.cacheFile;
    } else {
      clearCache();
      return null;
    }
  }

  /**
   * Reads the whole file into memory in 1 KiB chunks. Any IOException returns null, which callers
   * handle like an empty file by clearing the cache.
   */
  private byte[] file2Bytes(File file) {
    try {
      // init streams
      FileInputStream fis = new FileInputStream(file);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // read streams
      int len;
      byte[] buf = new byte[1024];

      while ((len = fis.read(buf)) != -1) {
        bos.write(buf, 0, len);
      }
      fis.close();
      bos.close();
      // get rslt and return
      return bos.toByteArray();

    } catch (final IOException ioExc) {
      Log.e("DIVA_EXT", "[IFetcher] file2Bytes error", ioExc);
      return null;
    }
  }

  private File saveBytes2File(byte[] data) {
    mLocalFileCacheDir = getLocalDownloadCacheDir(mContext);
    // Arrays use identity hashCode, so the file name depends on this array instance, not on its
    // content.
    String key = data.hashCode() + "";

    try {
      File cacheFile = new File(mLocalFileCacheDir.getAbsolutePath() + File.separator + key);
      FileOutputStream fout = new FileOutputStream(cacheFile);
      fout.write(data);// 将二进制数据写入文件中
      fout.close();
      return cacheFile;
    } catch (Exception e) {
      Log.e("DIVA_EXT", "[IFetcher] saveBytes2File error", e);
    }
    return null;
  }

  /**
   * Returning null marks the bytes as unusable. fetch then downloads again or reports failure.
   */
  protected abstract T convertFile(byte[] data);

  /**
   * Name of the subdirectory, under the chosen cache root, that holds this fetcher's files.
   */
  protected abstract String getCachedDir();

  /**
   * Name passed to FileCache to identify this fetcher's cache.
   */
  protected abstract String getBizName();

  /**
   * Both callbacks are invoked on the main thread.
   */
  public interface FetchListener<E> {
    void onFetchSuccess(FetchEvent<E> fetchEvent);

    void onFetchFailure(FetchEvent<E> fetchEvent);
  }

  /**
   * result holds the converted value, null on a failed single fetch, or a map that may be partial
   * for fetchMultiple.
   */
  public static class FetchEvent<F> {
    public FetchEvent(F result) {
      this.result = result;
    }

    public F result;
  }

}
