/*
 * Owns at most one native BitmapProvider for a GE file path and drives its loading through an
 * AsyncTask on BackgroundExecutor. loadGE queues the caller's callback and, unless a load is
 * already running, destroys any old provider and starts a new task. The task builds the provider
 * in the background, then reads the degree range, the frame count and the 0-degree frame.
 * onPostExecute, on the main thread, sets the status and notifies the queued callbacks once. If
 * native init is still pending, mInitCompleteCallback later posts reLoadIfPreviousBlocked, which
 * rebuilds the task. An incrementing task tag lets stale tasks leave the shared state alone, and
 * destroy() tears everything down.
 */
package com.taobao.android.diva.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.diva.core.BitmapProvider;
import com.taobao.android.diva.player.helper.BackgroundExecutor;

import java.io.File;
import java.util.HashSet;

/**
 * 每一个 {@link DivaLoader} 代表一个 Native BitmapProvider
 */
public class DivaLoader {

  /**
   * Statuses move from RESET to LOADING in loadGE, then to SUCCESS or FAIL in onPostExecute. They
   * stay LOADING while native init is pending and return to RESET on cancel or destroy.
   */
  public static final int STATUS_RESET = 0; //初始状态
  public static final int STATUS_LOADING = 1; //加载中
  public static final int STATUS_SUCCESS = 2; //加载成功
  public static final int STATUS_FAIL = 3; //加载失败

  private static final String TAG = "diva_DivaLoader";
  private static final Handler sUIHandler = new Handler(Looper.getMainLooper());

  private Context mContext;
  private String mGEFilePath;

  private BitmapProvider mFrameProvider;
  private AsyncTask<Void, Void, Void> mLoadingTask;
  private Bitmap mProgressBitmap;
  /**
   * Incremented by every newLoadingTask. Each task captures its own value, so a mismatch means a
   * newer task has superseded it.
   */
  private volatile int mTaskTag;

  /**
   * Holds the minimum and maximum degree, written only when a load completes successfully, and
   * zeros until then.
   */
  private float[] mDegreeRange = new float[2];
  private volatile int mTotalFrameCount; // 缓存当前GE的总帧数
  private volatile int mStatus = STATUS_RESET; // 当前的加载状态

  /**
   * Callbacks waiting on the current load, cleared once notified and on destroy. As a set, a
   * callback added twice is notified once.
   */
  private HashSet<GELoadCallback> mCallbacks = new HashSet<>(2);

  private DivaLoader(Context context, String path) {
    // The loader keeps the application context, not the context it was given.
    mContext = context.getApplicationContext();
    mGEFilePath = path;
  }

  private void destroyNative() {
    mCallbacks.clear();
    Log.i(TAG, "destroyNative method, destroy native instance, mFrameProvider --> "
            + mFrameProvider + ",this --> " + this);
    if (mLoadingTask != null) {
      // A task stopped while still loading destroys its own provider once it sees the cancel, so
      // the provider is not destroyed here under it.
      if (mLoadingTask.cancel(true)) {
        mFrameProvider = null;
      }
      mLoadingTask = null;
    }

    if (mFrameProvider != null) {
      mFrameProvider.destroy();
      mFrameProvider = null;
    }

    if (mProgressBitmap != null) {
      mProgressBitmap.recycle();
      mProgressBitmap = null;
    }

    // Removing the callback stops a later native completion from rebuilding a task for this
    // destroyed loader.
    BitmapProvider.removeNativeDecodeCallback(mInitCompleteCallback);
    Log.i(TAG, "destroyNative, remove callback , this --> "
            + this + ", mInitCompleteCallback-> "
            + mInitCompleteCallback);
    mStatus = STATUS_RESET;
  }

  public static DivaLoader newInstance(Context context, String geFilePath) {
    return new DivaLoader(context, geFilePath);
  }

  private AsyncTask<Void, Void, Void> newLoadingTask() {
    // For example, loadGE starts tag 1 and a reload creates tag 2. Task 1's onPreExecute and
    // onCancelled then skip the status writes because 1 != 2.
    final int taskTag = ++mTaskTag;
    final String url = mGEFilePath;
    Log.i(TAG, "new asyncTask, remove callback , this --> " + this
            + "mInitCompleteCallback -> " + mInitCompleteCallback);
    // Any registration left by an earlier task is cleared before this task may register again in
    // doInBackground.
    BitmapProvider.removeNativeDecodeCallback(mInitCompleteCallback);
    final Context context = mContext;
    return new AsyncTask<Void, Void, Void>() {

      private boolean[] mCancelFlags = new boolean[1];
      // The 0-degree frame decoded in the background and handed to callbacks by onPostExecute.
      private Bitmap mBitmap;

      @Override
      protected void onPreExecute() {
        Log.i(TAG, "onPreExecute, this --> " + this);
        super.onPreExecute();
        if (mTaskTag == taskTag) {
          mStatus = STATUS_LOADING;
        }
      }

      @Override
      protected void onCancelled() {
        Log.i(TAG, "onCancelled, this --> " + this);
        super.onCancelled();
        Log.i(TAG, "onCancelled for url: " + url + ", this-> " + this);
        mCancelFlags[0] = true;
        if (mTaskTag == taskTag) {
          mLoadingTask = null;
          mStatus = STATUS_RESET;
        }
      }

      @Override
      protected Void doInBackground(Void... params) {
        Log.i(TAG, "doInBackground, this --> " + this);
        // mLoadingTask is assigned before execution starts, so a null, cancelled or superseded
        // task here means destroy or a reload got there first.
        if (mLoadingTask == null || mLoadingTask.isCancelled() || mTaskTag != taskTag) {
          return null;
        }

        if (isCancelled() || mTaskTag != taskTag) {
          Log.i(TAG, "task is canceled, this --> " + this);
          return null;
        }

        final File file = new File(url);
        if (isCancelled() || mTaskTag != taskTag) {
          Log.i(TAG, "task is canceled, this --> " + this);
          return null;
        }
        // Missing files and files of 100 bytes or fewer are deleted and no provider is set. With
        // mFrameProvider already nulled by loadGE, onPostExecute then takes the failure branch.
        if (!file.exists() || file.length() <= 100) {
          Log.i(TAG, "file is not exists, this --> " + this);
          file.delete();
          return null;
        }

        // The task keeps its own reference, as destroy() on the main thread clears the field.
        final BitmapProvider provider = new BitmapProvider();
        // Publishing the provider lets getBitmapByDegree and onPostExecute reach it from other
        // threads.
        mFrameProvider = provider;
        long start = System.currentTimeMillis();
        provider.loadGE(context, file.getAbsolutePath(), new BitmapProvider.LoadListener() {
          @Override
          public void onLoadCompleted(boolean result) {
            // The mFrameProvider check skips the range update if the loader was destroyed
            // mid-load.
            if (result && mFrameProvider != null) {
              mDegreeRange[0] = provider.getMinDegree();
              mDegreeRange[1] = provider.getMaxDegree();
            }
          }

          @Override
          public void onLoadProgress(Bitmap progressBitmap, int position) {
            // Each progress frame is copied and posted to the main thread.
            postLoadProgressCallback(progressBitmap, position);
          }
        });

        if (mFrameProvider != null) {
          Log.i(TAG, "frameProvider is in pending status: " + provider.isNativeInitPending()
                  + "this -> " + this);
        }

        // 原生初始化成功
        if (mFrameProvider != null && provider.isNativeInitSuccess()) {
          // 缓存总帧数，并取出0度对应的帧
          mTotalFrameCount = provider.getMaxIndex();
          // The frame is stored for onPostExecute rather than delivered from the background
          // thread.
          mBitmap = provider.getBitmapByDegree(0);
        } else if (mFrameProvider != null && provider.isNativeInitPending()) {
          // 正在解码的原生实例过多，注册完成回调，等待后重试
          Log.i(TAG, "two many native instance is decoding, wait, this --> "
                  + this + ", mInitCompleteCallback --> "
                  + mInitCompleteCallback);
          // When native decoding frees up, the callback reaches reLoadIfPreviousBlocked, which
          // destroys this pending provider and starts a fresh task.
          BitmapProvider.addNativeDecodeCallback(mInitCompleteCallback);
        }
        long delta = System.currentTimeMillis() - start;
        Log.i(TAG, "load use time:" + delta + "ms, this -> " + this);


        // The condition requires both a cancel and a matching tag. The provider is destroyed
        // through the local reference, because destroyNative may already have cleared the field.
        if (isCancelled() && mTaskTag == taskTag) {
          // 任务已被取消，直接销毁帧解码器
          Log.i(TAG, "destroy native instance, this --> " + this
                  + ", mInitCompleteCallback -> "
                  + mInitCompleteCallback);
          provider.destroy();
          BitmapProvider.removeNativeDecodeCallback(mInitCompleteCallback);
          Log.i(TAG, "remove callback , this --> " + this);
          mFrameProvider = null;
          mStatus = STATUS_RESET;
          return null;
        }

        return null;
      }


      @Override
      protected void onPostExecute(Void param) {
        Log.i(TAG, "onPostExecute, this --> " + this);
        if (mTaskTag != taskTag) {
          Log.i(TAG, "onPostExecute, taskTag is different, no need to process");
        }

        // Cleared on the main thread, so a later loadGE or reload can install a new task.
        mLoadingTask = null;
        // A pending provider keeps the status LOADING and leaves the callbacks queued for the
        // rebuilt task. Any other non-success outcome, including a null provider, is reported as a
        // failure.
        if (mFrameProvider != null && mFrameProvider.isNativeInitPending()) {
          Log.i(TAG, "onPostExecute, pending , this --> " + this);
          // 原生初始化仍在排队
          // 加载操作得延后了
          mStatus = STATUS_LOADING;
        } else if (mFrameProvider != null
                && mFrameProvider.getStatus() == BitmapProvider.Status.STATUS_LOAD_SUCCESS) {

          Log.i(TAG, "onPostExecute, success ," + "taskTag -> " + taskTag + ", this --> " + this);
          mStatus = STATUS_SUCCESS;
          for (GELoadCallback callback : mCallbacks) {
            callback.onLoadSuccess(mBitmap);
          }
          // Callbacks are one-shot. A caller that wants later results must add itself again via
          // loadGE or restoreLoadCallBack.
          mCallbacks.clear();
        } else {
          Log.i(TAG, "onPostExecute, fail , this --> " + this);
          mStatus = STATUS_FAIL;
          for (GELoadCallback callback : mCallbacks) {
            callback.onLoadError();
          }
          mCallbacks.clear();
        }
      }
    };
  }

  public interface GELoadCallback {

    void onLoadProgress(Bitmap bitmap, int position);

    void onLoadSuccess(Bitmap bitmap);

    void onLoadError();
  }

  public void cancelLoadCallback(final GELoadCallback callback) {
    if (callback == null) {
      return;
    }

    // The removed callback gets no further progress, success or error for the current load.
    mCallbacks.remove(callback);
  }

  private void postLoadProgressCallback(Bitmap bitmap, final int pos) {
    if (mCallbacks == null) {
      return;
    }
    Log.i(TAG, "[postLoadProgressCallback] position: " + pos);
    // The copy, not the provider's bitmap, is what callbacks receive and what mProgressBitmap
    // holds.
    final Bitmap progressBitmap = Bitmap.createBitmap(bitmap);
    // On the main thread, the previous progress copy is recycled after the callbacks have received
    // the new copy that takes its place.
    sUIHandler.post(new Runnable() {
      @Override
      public void run() {
        Bitmap previous = mProgressBitmap;
        mProgressBitmap = progressBitmap;
        for (GELoadCallback callback : mCallbacks) {
          callback.onLoadProgress(progressBitmap, pos);
        }
        // The checks keep the same bitmap from being recycled twice, including one already
        // recycled by destroyNative.
        if (previous != null && previous != progressBitmap && !previous.isRecycled()) {
          previous.recycle();
        }
      }
    });
  }

  public void destroy() {
    destroyNative();
  }

  /**
   * Set only after a successful native init, and 0 before that.
   */
  public int getTotalFrameCount() {
    return mTotalFrameCount;
  }

  public int getStatus() {
    return mStatus;
  }

  /**
   * Registered while native init is pending. It may fire off the main thread, hence the post in
   * reLoadIfPreviousBlocked.
   */
  private BitmapProvider.NativeDecodeCallback mInitCompleteCallback = new BitmapProvider.NativeDecodeCallback() {
    @Override
    public void onNativeDecodeCompleted() {
      Log.i(TAG, "onInitCompleted, this --> " + this);
      reLoadIfPreviousBlocked();
    }
  };

  private void reLoadIfPreviousBlocked() {
    Log.i(TAG, "reLoadIfPreviousBlocked, this --> " + this);
    // 切回主线程重新加载
    if (!sUIHandler.post(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "reLoadIfPreviousBlocked in run, this --> " + this);
        // The rebuild happens only if the provider is still pending. If it was destroyed or has
        // finished by the time this runs, nothing happens.
        if (BitmapProvider.isJniSupport() && null != mGEFilePath
                && null != mFrameProvider && mFrameProvider.isNativeInitPending()) {
          // 上一次的原生初始化仍在排队，重建加载任务
          mStatus = STATUS_RESET;
          if (mLoadingTask != null) {
            mLoadingTask.cancel(true);
            mLoadingTask = null;
          }
          // 销毁旧的 Native BitmapProvider
          if (mFrameProvider != null) {
            Log.i(TAG, "reLoadIfPreviousBlocked in run, destroy native provider, this--> " + this);
            mFrameProvider.destroy();
            mFrameProvider = null;
          }

          mLoadingTask = newLoadingTask();
          mLoadingTask.executeOnExecutor(BackgroundExecutor.getExecutor());
          // The LOADING status makes loadGE calls in the meantime just queue their callbacks.
          mStatus = STATUS_LOADING;
        }
      }
    })) {
      // If the post is rejected, the status drops to RESET so the next loadGE starts a fresh task.
      Log.i(TAG, "post reLoadIfPreviousBlocked fail.");
      mStatus = STATUS_RESET;
    }
  }

  public void restoreLoadCallBack(GELoadCallback callback) {
    if (callback == null) {
      return;
    }

    mCallbacks.add(callback);
  }

  public void loadGE(final GELoadCallback callback) {
    Log.i(TAG, "[loadGE] path-> " + mGEFilePath
            + ", status -> " + mStatus +
            ",mFrameProvider -> " + mFrameProvider
            + ", this --> " + this);
    // An unsupported JNI or an empty path fails at once, without queuing the callback.
    if (!BitmapProvider.isJniSupport() || TextUtils.isEmpty(mGEFilePath)) {
      Log.i(TAG, "loadGE, jniNotSupported or path is null");
      if (callback != null) {
        callback.onLoadError();
      }
      return;
    }

    if (mStatus == STATUS_SUCCESS) {
      Log.i(TAG, "[loadGE] no need to load, this --> " + this);
      if (callback != null) {
        // A repeat call after success gets a null bitmap. Only the first load's callbacks received
        // the 0-degree frame.
        callback.onLoadSuccess(null);
      }
      return;
    }

    // 加载的时候把回调加在同步回调列表里
    if (callback != null) {
      // The callback is queued before the LOADING check, so callers that arrive mid-load are
      // notified by the running task.
      mCallbacks.add(callback);
    }

    if (STATUS_LOADING == mStatus) {
      // 正在加载，当前的时刻等待就行了
      return;
    }

    mStatus = STATUS_RESET;
    if (mFrameProvider != null) {
      Log.i(TAG, "[loadGE] Destroy previous provider before create new provider. this--> " + this);
      // 先销毁旧的解码器再创建新的
      mFrameProvider.destroy();
      mFrameProvider = null;
    }

    // The task is assigned before it executes, as doInBackground's first check requires.
    mLoadingTask = newLoadingTask();
    mLoadingTask.executeOnExecutor(BackgroundExecutor.getExecutor());
    Log.i(TAG, "[loadGE] new loading task, task -> ," + mLoadingTask + ",this--> " + this);
    mStatus = STATUS_LOADING;
  }

  /**
   * range needs at least two slots. It receives zeros until a load succeeds.
   */
  public void getDegreeRange(float[] range) {
    range[0] = mDegreeRange[0];
    range[1] = mDegreeRange[1];
  }

  public Bitmap getBitmapByDegree(float degree) {
    // Null before a provider exists and after destroy.
    if (mFrameProvider == null) {
      return null;
    }
    return mFrameProvider.getBitmapByDegree(degree);
  }

  public void getBitmapByDegree(float degree, Bitmap bitmap) {
    // Called on the decode thread (UpdateAsyncTask), so the field is read once.
    BitmapProvider provider = mFrameProvider;
    if (provider != null) {
      provider.getBitmapByDegree(degree, bitmap);
    }
  }
}
