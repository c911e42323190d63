/*
 * Decides whether the native library can be used and gets it loaded. On the first query it checks
 * the device, then either loads a .so recorded in a FileCache under LIB_URL or downloads a zip
 * over Wi-Fi through the injected IHttpDownloader. The zip and the extracted .so are each checked
 * against a fixed MD5 before the .so is cached and loaded. Progress lives in the static
 * sSoLibLoadStatus: isFeatureEnable reads it, and background tasks and download callbacks advance
 * it. libDownloadTaskLock allows one download at a time.
 */
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.diva.core.BitmapProvider;
import com.taobao.android.diva.ext.adapter.IHttpDownloader;
import com.taobao.android.diva.ext.model.SoLibLoadStatus;
import com.taobao.android.diva.ext.utils.HardwareUtils;
import com.taobao.android.diva.ext.utils.ZipUtils;
import com.taobao.android.diva.player.utils.EncryptUtils;
import com.taobao.android.diva.player.utils.NetworkUtils;
import com.taobao.android.trade.template.db.FileCache;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoLibLoader implements DownloadListener {

  private static volatile SoLibLoader instance = null;

  private static final String LIB_URL =
      "https://downloads.example/bao/uploaded/LB1SRvsOVXXXXbdXVXXXXXXXXXX.zip";
  private static final String SO_DOWNLOAD_DIR_NAME = "diva" + File.separator + "libs";
  private static final String ZIP_DOWNLOAD_DIR_NAME = "diva" + File.separator + "downloads";

  //so库zip包md5
  private static final String LIB_ZIP_MD5 = "53b0e73b6f5eb7922a6f344de8502537";

  //so库md5
  private static final String LIB_SO_MD5 = "833925c555c67499ae5fc393eb15994f";
  private final Context mContext;


  private FileCache mFileCache;
  /**
   * 16 MiB (16,777,216 bytes) cap for the library cache.
   */
  private static final long FILE_CAPACITY = 1024 * 1024 * 16;
  private static final String DB_NAME = "detail_panorama_lib_db";
  /**
   * A load is refused once the persisted count exceeds this value. Four loads that died mid-way
   * give 4 > 3, so the fifth attempt is refused.
   */
  private static final int MAX_CRASH_TIMES = 3;

  /**
   * Volatile because isFeatureEnable reads it on the caller's thread while background tasks and
   * download callbacks write it. It starts as STATUS_UNDEFINED in each process.
   */
  private static volatile SoLibLoadStatus sSoLibLoadStatus = SoLibLoadStatus.STATUS_UNDEFINED;
  /**
   * Set when a download starts, and cleared on error or once the finished zip has been processed.
   */
  private AtomicBoolean libDownloadTaskLock = new AtomicBoolean(false);
  private IHttpDownloader mDownloader;

  private final File mLibDir;
  private final File mDownloadDir;

  /**
   * Library files go under the files dir. The FileCache is rooted in mLibDir and initialized right
   * away, ignoring any failure.
   */
  private SoLibLoader(Context context) {
    mContext = context.getApplicationContext();
    mLibDir = getSoLibDir(SO_DOWNLOAD_DIR_NAME);
    mDownloadDir = getSoLibDir(ZIP_DOWNLOAD_DIR_NAME);
    mFileCache = new FileCache(context, mLibDir, DB_NAME, FILE_CAPACITY);
    try {
      mFileCache.initialize();
    } catch (Exception e) {
    }
  }

  public static SoLibLoader getInstance(Context context) {
    if (instance == null) {
      synchronized (SoLibLoader.class) {
        if (instance == null) {
          instance = new SoLibLoader(context);
        }
      }
    }
    return instance;
  }

  /**
   * Prefers the files dir and falls back to the cache dir, returning null when neither exists. It
   * creates the subdirectory if needed.
   */
  private File getSoLibDir(String dirName) {
    File baseDir = mContext.getFilesDir();
    if (baseDir == null) {
      baseDir = mContext.getCacheDir();
    }
    if (baseDir == null) {
      return null;
    }
    File file = new File(baseDir, dirName);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * The .so must match LIB_SO_MD5, and a mismatch or any error clears the library cache and marks
   * it for re-download. The crash counter is raised around loadExternalSo, so a native crash
   * during the call leaves it incremented.
   */
  private synchronized boolean loadLibFromLocal(String localPath) {
    Log.d("DIVA_EXT", "[loadLibFromLocal] path:" + localPath);
    File file = new File(localPath);
    try {
      String MD5 = EncryptUtils.getFileMD5String(file);
      Log.e("DIVA_EXT",
          "[loadLibFromLocal] check so MD5, so MD5 : " + MD5 + "file length: " + file.length());
      if (!LIB_SO_MD5.equals(MD5)) {
        sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
        Log.e("DIVA_EXT", "[loadLibFromLocal] check MD5 failed, so md5:" + MD5);
        clearLibCache();
        return false;
      }
    } catch (Throwable t) {
      Log.e("DIVA_EXT", "[loadLibFromLocal] exception:" + t.toString());
      sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
      clearLibCache();
      return false;
    }

    SoLibDaemon daemon = SoLibDaemon.getInstance(mContext);
    if (daemon.getSoLoadCrashTimes() > MAX_CRASH_TIMES) {
      sSoLibLoadStatus = SoLibLoadStatus.STATUS_NOT_SUPPORTED;
      return false;
    }

    daemon.incrementSoLoadCrashTimes();
    BitmapProvider.loadExternalSo(localPath);
    daemon.decrementSoLoadCrashTimes();

    // The final status comes from isJniSupport, not from loadExternalSo itself.
    boolean jniSupport = BitmapProvider.isJniSupport();
    sSoLibLoadStatus = jniSupport ? SoLibLoadStatus.STATUS_INITIALIZED
        : SoLibLoadStatus.STATUS_NOT_SUPPORTED;
    Log.i("DIVA_EXT", "[loadLibFromLocal] load lib success?:" + jniSupport);
    return jniSupport;
  }

  /**
   * Every failure path sets STATUS_SO_TO_BE_DOWNLOAD, so a later isFeatureEnable call schedules
   * the download again. A zip with the wrong MD5 is deleted.
   */
  private synchronized void loadLibFromLocalZip(String zipPath) {
    try {
      File zipFile = new File(zipPath);
      String md5 = EncryptUtils.getFileMD5String(zipFile);
      Log.e("DIVA_EXT", "[onDownloadFinish] md5: " + md5 + ", file length:" + zipFile.length());

      if (!LIB_ZIP_MD5.equals(md5)) {
        sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
        zipFile.delete();
        Log.e("DIVA_EXT", "[onDownloadFinish] check MD5 failed, return.");
        return;
      }
      try {
        mFileCache.initialize();
      } catch (Exception ignored) {
      }
      List<File> unzipFile =
          ZipUtils.unzip(zipPath, mLibDir.getAbsolutePath(), ".so");

      if (unzipFile == null || unzipFile.isEmpty()) {
        sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
        return;
      }
      // Only the first extracted .so is checked and used.
      File soFile = unzipFile.get(0);
      if (!soFile.exists()) {
        sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
        return;
      }
      String soMD5 = EncryptUtils.getFileMD5String(soFile);
      Log.e("DIVA_EXT",
          "[onDownloadFinish] after zip, MD5 :" + soMD5 + ", file length:" + soFile.length());
      if (!LIB_SO_MD5.equals(soMD5)) {
        Log.e("DIVA_EXT", "[onDownloadFinish] check so MD5 failed, so MD5 : " + soMD5);
        sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
        soFile.delete();
        return;
      }
      // Storing the file under LIB_URL lets loadLib find the library locally later without
      // downloading.
      mFileCache.store(LIB_URL, soFile);

      loadLibFromLocal(soFile.getAbsolutePath());
    } catch (Throwable t) {
      Log.d("DIVA_EXT", "[onDownloadFinish] unzip exception : " + t.toString());
      sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
    }
  }

  /**
   * Downloads only on Wi-Fi. Otherwise it returns without changing the status, so later queries
   * try again. compareAndSet lets only one caller start a download even if several tasks get here.
   */
  private synchronized void loadLibFromRemote() {
    Log.d("DIVA_EXT", "[loadLibFromRemote]");
    NetworkUtils.NetworkType connectType = NetworkUtils.getNetworkType(mContext);
    if (connectType != NetworkUtils.NetworkType.NETWORK_WIFI) {
      Log.d("DIVA_EXT", "[loadLibFromRemote] connect type is not wifi, abort downloading.");
      return;
    }
    if (!libDownloadTaskLock.compareAndSet(false, true)) {
      return;
    }
    // mDownloader must already be set through setHttpDownloader.
    mDownloader.startDownload(LIB_URL, this, mDownloadDir.getAbsolutePath());
    sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_DOWNLOADING;
    Log.d("DIVA_EXT", "[loadLibFromRemote] start downloading lib.");
  }

  /**
   * Deletes the files tracked by the library cache and puts a freshly initialized FileCache in its
   * place.
   */
  public synchronized void clearLibCache() {
    FileCache.deleteFiles(mContext, mLibDir, DB_NAME);
    mFileCache =
        new FileCache(mContext, mLibDir, DB_NAME, FILE_CAPACITY);
    try {
      mFileCache.initialize();
    } catch (Exception ignored) {
    }
  }

  public IHttpDownloader getHttpDownloader() {
    return mDownloader;
  }

  /**
   * Never blocks, and only STATUS_INITIALIZED returns true. The undefined and to-be-downloaded
   * states schedule work on AsyncTask's serial executor and return false, so callers must ask
   * again later, and each such call schedules another task. The downloading, downloaded and
   * not-supported states return false without scheduling anything.
   */
  public boolean isFeatureEnable() {
    switch (sSoLibLoadStatus) {
      case STATUS_INITIALIZED:
        return true;
      case STATUS_SO_TO_BE_DOWNLOAD:
        AsyncTask.execute(new Runnable() {
          @Override
          public void run() {
            loadLibFromRemote();
          }
        });
        return false;
      case STATUS_UNDEFINED:
        AsyncTask.execute(new Runnable() {
          @Override
          public void run() {
            if (!isPhoneSupport()) {
              sSoLibLoadStatus = SoLibLoadStatus.STATUS_NOT_SUPPORTED;
              return;
            }
            loadLib();
          }
        });
        return false;
      default:
        return false;

    }
  }

  /**
   * Requires a gyroscope and a readTotalMemory value of at least 1,500,000. The API level is only
   * logged.
   */
  public boolean isPhoneSupport() {
    SensorManager sensorManager =
        (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    Sensor gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    if (gyroSensor == null) {
      Log.e("DIVA_EXT", "[isPhoneSupport]: false, no gyro sensor.");
      return false;
    }
    int currentApiVersion = Build.VERSION.SDK_INT;
    long totalMemory = HardwareUtils.readTotalMemory();
    Log.i("DIVA_EXT",
        "[isPhoneSupport]currentApiVersion:" + currentApiVersion + ", totalMemory:" + totalMemory);
    return totalMemory >= 1500000;
  }

  /**
   * Loads the cached .so when the cache has a LIB_URL entry whose file exists. Otherwise it falls
   * back to downloading.
   */
  public synchronized void loadLib() {
    FileCache.CacheEntry existOne = mFileCache.lookup(LIB_URL);
    if (existOne == null) {
      loadLibFromRemote();
      return;
    }
    File localStream = existOne.cacheFile;
    if (localStream == null || !localStream.exists()) {
      loadLibFromRemote();
      return;
    }
    boolean jniSupport = loadLibFromLocal(localStream.getAbsolutePath());
    Log.d("DIVA_EXT", "[loadLib] so lib initialized? :" + jniSupport);
  }

  /**
   * Resets to STATUS_SO_TO_BE_DOWNLOAD and releases the lock, so the next isFeatureEnable call may
   * start a new download.
   */
  @Override
  public void onDownloadError(String url, int errCode, String extro) {
    Log.d("DIVA_EXT", "[onDownloadError] url: " + url + ", msg:" + extro);
    sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_TO_BE_DOWNLOAD;
    libDownloadTaskLock.set(false);
  }

  /**
   * The zip is verified and loaded on a background task. The lock is released only after that
   * finishes, so no second download starts during extraction. Meanwhile STATUS_SO_DOWNLOADED makes
   * isFeatureEnable return false without scheduling work.
   */
  @Override
  public void onDownloadFinish(String url, final String filePath) {
    Log.d("DIVA_EXT", "[onDownloadFinish] url : " + url + ","+"filePath="+ filePath);
    sSoLibLoadStatus = SoLibLoadStatus.STATUS_SO_DOWNLOADED;
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        Log.d("DIVA_EXT", "[onDownloadFinish] load so lib from zip:" + filePath);
        if (TextUtils.isEmpty(filePath)) {
          libDownloadTaskLock.set(false);
          return;
        }
        loadLibFromLocalZip(filePath);
        libDownloadTaskLock.set(false);
      }
    });
  }

  @Override
  public void onDownloadProgress(int percent) {
    Log.d("DIVA_EXT", "[onDownloadProgress] progress : " + percent);
  }

  @Override
  public void onDownloadStateChange(String s, boolean b) {
    Log.d("DIVA_EXT", "[onDownloadStateChange], url: " + s + ", isDownloading:" + b);
  }

  @Override
  public void onFinish(boolean b) {
    Log.d("DIVA_EXT", "[onFinish], allSuccess: " + b);
  }

  @Override
  public void onNetworkLimit(int i, Param param, NetworkLimitCallback networkLimitCallback) {
    Log.d("DIVA_EXT", "[onNetworkLimit], netType: " + i);
  }

  /**
   * Must be set before the first download is attempted, because loadLibFromRemote calls the
   * downloader without a null check.
   */
  public void setHttpDownloader(IHttpDownloader downloader) {
    mDownloader = downloader;
  }
}
