/*
 * Shows one frame of a multi-frame image at a time, picked by a rotation degree, inside a
 * FrameLayout that holds a zoomable PhotoView plus an optional centered ProgressBar. The degree
 * can come from the shared gyro detector, from horizontal drags in onTouchEvent, or from
 * setDegree. There are two loading paths. If a DivaLoader is set, loading and frame decoding go
 * through it and its GELoadCallback. Otherwise loadGE runs an AsyncTask that builds a
 * BitmapProvider from a file, fills mDegreeRange and mTotalFrameCount, and on success shows the
 * frame for degree 0 and starts motion detection. mTaskTag lets stale tasks skip their status
 * updates, and detaching schedules the native teardown one second later, which a re-attach
 * cancels.
 */
package com.taobao.android.diva.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvelix.fast.R;
import com.taobao.android.diva.core.BitmapProvider;
import com.taobao.android.diva.player.feature.sensor.GyroMotionDetector;
import com.taobao.android.diva.player.feature.sensor.MotionDetector;
import com.taobao.android.diva.player.feature.zoom.PhotoView;
import com.taobao.android.diva.player.feature.zoom.PhotoViewAttacher;
import com.taobao.android.diva.player.helper.BackgroundExecutor;
import com.taobao.android.diva.player.helper.UpdateAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * the view processing motion detect and degree change
 */

public class DivaView extends FrameLayout {

    private static final String TAG = "diva_GEView";


    /**
     * Divisor that turns horizontal drag pixels into degrees: 30 px of finger movement offsets the
     * degree by 2.
     */
    private static final int TOUCH_OFFSET_ROTATE_SCALE = 15;

    /**
     * Left null here. Subclasses can create it through initLogo. It is hidden while loading, shown
     * on provider-path success, and its alpha follows FLAG_SHOW_LOGO in setFlags.
     */
    protected ImageView mLogo;

    /**
     * Child that fills the view and displays every frame bitmap; setFlags configures its zoom.
     */
    private PhotoView mImageView;
    /**
     * When non-null, loadGE, setDegree, attach and detach delegate to this loader instead of the
     * BitmapProvider path.
     */
    private DivaLoader mGEViewLoader;
    /**
     * Created in setGEViewLoader, cancelled on detach and restored on attach, so loader results
     * only reach an attached view.
     */
    private DivaLoader.GELoadCallback mGEViewLoaderCallback;

    private ProgressBar mLoadingView;
    /**
     * Last degree applied. offsetDegree uses it as its base and getCurrentFrameIndex maps it to a
     * frame.
     */
    private float mCurrentMotionDegree;

    /**
     * Posted with a one second delay on detach (non-loader path only); it clears itself when it
     * runs and is removed on attach.
     */
    private Runnable mDestroyNativeRunnable;
    /**
     * The single current loading task. loadGE, reLoadIfPreviousBlocked and destroyNative cancel it
     * before replacing or dropping it.
     */
    private AsyncTask<Void, Void, Void> mLoadingTask;
    private String mGEFilePath;
    private BitmapProvider mFrameProvider;
    /**
     * Each new task increments this and keeps its own copy; only the task whose copy still matches
     * sets status. It is volatile because doInBackground reads it on a worker thread.
     */
    private volatile int mTaskTag;
    /**
     * Zoom bounds; setFlags applies them only when zoom is enabled, while setMinScale and
     * setMaxScale apply them directly.
     */
    private float mMinScale = 1.0f;
    private float mMaxScale = 3.0f;

    private MotionDetector.MotionDetectorListener mMotionDetectorListener;

    /**
     * Private copy of the loader's first frame, owned by this view. It is recycled when replaced
     * or in destroyGEViewLoader, and passed to each UpdateAsyncTask.
     */
    private volatile Bitmap mFrameBp;
    /**
     * Filled from the provider's getMaxIndex or the loader's getTotalFrameCount; 0 until a load
     * succeeds.
     */
    private int mTotalFrameCount;

    /**
     * Stays false when the view is built without attributes; from XML it defaults to true.
     */
    private boolean mNeedLoading;

    /**
     * Scaled touch slop in pixels; a drag starts only after horizontal movement exceeds it.
     */
    private float mTouchSlop;
    private float mPreviousX;
    private boolean mDragging = false;
    /**
     * Sum of degree offsets applied during the current gesture. It is handed to the detector on up
     * or cancel so the gyro continues from the dragged position.
     */
    private float mTempTouchOffsetDegree = 0;
    private long mTouchDownTime;
    private GECallback mCallback;

    /**
     * Holds [min, max] degrees, both 0 until a load reports them; offsetDegree wraps or clamps
     * within this range and the detector is started with it.
     */
    private float[] mDegreeRange = new float[2];

    /**
     * Bit flags that can be combined into mFlags and are tested by the allow and showLogo methods.
     */
    public static final int FLAG_INFINITE = 1;
    public static final int FLAG_MOTION_DETECT = 2;
    public static final int FLAG_TOUCH = 4;
    public static final int FLAG_SHOW_LOGO = 8;
    public static final int FLAG_ENABLE_ZOOM = 16;

    /**
     * Default: looping, gyro and touch on; logo and zoom off.
     */
    private int mFlags = FLAG_INFINITE | FLAG_MOTION_DETECT | FLAG_TOUCH;

    /**
     * Values of mStatus returned by getStatus; on the loader path loadGE copies the loader's own
     * status.
     */
    public static final int STATUS_RESET = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;
    private volatile int mStatus = STATUS_RESET;
    /**
     * One shared detector; each view registers its own listener with it.
     */
    private GyroMotionDetector mMotionDetector = GyroMotionDetector.getSharedGyroMotionDetector();

    /**
     * When true, offsetDegree negates every offset, reversing the drag direction.
     */
    private boolean mClockwise = false;

    /**
     * All three constructors funnel into init.
     */
    public DivaView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DivaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DivaView(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    /**
     * Called from the delayed detach runnable. It cancels the task, destroys the provider and
     * unregisters the decode callback, and resets status only if a provider existed, so a later
     * attach reloads through loadGE.
     */
    private void destroyNative() {
        Log.i(TAG, "destroyNative method, destroy native instance, mFrameProvider --> " + mFrameProvider + ",this --> " + this);
        if (mLoadingTask != null) {
            mLoadingTask.cancel(true);
            mLoadingTask = null;
        }
        if (mFrameProvider != null) {
            mFrameProvider.destroy();
            mFrameProvider = null;
            Log.i(TAG, "destroyNative, remove callback , this --> " + this + ", mInitCompleteCallback-> " + mInitCompleteCallback);
            // Unregistering keeps a later decoder release from triggering a reload on this view.
            BitmapProvider.removeNativeDecodeCallback(mInitCompleteCallback);
            mStatus = STATUS_RESET;
        }
    }


        /**
         * mImageView must exist before setFlags, because setFlags configures zoom on it.
         */
        private void init(Context context, AttributeSet attrs, int defStyle) {
            Log.i(TAG, "init, this -->  " + this);

            final ViewConfiguration configuration = ViewConfiguration.get(getContext());
            mTouchSlop = configuration.getScaledTouchSlop();

            mImageView = new PhotoView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mImageView, params);

            // Without attributes the current flags are kept and mNeedLoading stays false, so no
            // progress bar is created.
            int flags = this.mFlags;
            if (attrs != null) {
                TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DivaView, defStyle, 0);
                try {
                    // The extendedViewFeature attribute holds FLAG_ bits and defaults to the
                    // current mFlags.
                    flags = arr.getInt(R.styleable.DivaView_extendedViewFeature, this.mFlags);
                    mNeedLoading = arr.getBoolean(R.styleable.DivaView_useLoading, true);
                    mMinScale = arr.getFloat(R.styleable.DivaView_minZoomScale, 1.0f);
                    mMaxScale = arr.getFloat(R.styleable.DivaView_maxZoomScale, 3.0f);
                } finally {
                    // Recycled in finally so the TypedArray is returned even if a read throws.
                    arr.recycle();
                }
            }
            setFlags(flags);
            if (mNeedLoading) {
                initLoadingView(context);
            }
            // Subclass hook that may create mLogo; it is empty here.
            initLogo();
        }

    /**
     * Idempotent: the centered ProgressBar is created and added only once.
     */
    private void initLoadingView(Context context) {
        if (mLoadingView != null) {
            return;
        }
        mLoadingView = new ProgressBar(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(mLoadingView, params);
    }

    /**
     * Increments mTaskTag and captures the tag and path, so any older task stops matching. It
     * removes a previous pending-decode registration so it cannot fire a reload. The application
     * context goes to the provider instead of the view's context.
     */
    private AsyncTask<Void, Void, Void> newLoadingTask() {
        final int taskTag = ++mTaskTag;
        final String url = mGEFilePath;
        Log.i(TAG, "new asyncTask, remove callback , this --> " + this + "mInitCompleteCallback -> " + mInitCompleteCallback);
        BitmapProvider.removeNativeDecodeCallback(mInitCompleteCallback);
        final Context context = getContext().getApplicationContext();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            boolean[] cancelFlags = new boolean[1];

            @Override
            protected void onPreExecute() {
                Log.i(TAG, "onPreExecute, this --> " + this + ", GEView ->  " + DivaView.this);
                super.onPreExecute();
                // Only the current task marks the view as loading.
                if (mTaskTag == taskTag) {
                    mStatus = STATUS_LOADING;
                }
            }

            @Override
            protected void onCancelled() {
                Log.i(TAG, "onCancelled, this --> " + this + ", GEView ->  " + DivaView.this);
                super.onCancelled();
                Log.i(TAG, "onCancelled for url: " + url + ", this-> " + this + ", GEView ->  " + DivaView.this);
                cancelFlags[0] = true;
                // A cancelled task clears the shared task and status only if no newer task has
                // replaced it.
                if (mTaskTag == taskTag) {
                    mLoadingTask = null;
                    mStatus = STATUS_RESET;
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Log.i(TAG, "doInBackground, this --> " + this + ", GEView ->  " + DivaView.this);
                // mLoadingTask can already be null or replaced when the worker starts, for example
                // after loadGE ran again, so the task exits without touching the provider.
                if (mLoadingTask == null || mLoadingTask.isCancelled() || mTaskTag != taskTag) {
                    return null;
                }
                if (isCancelled()) {
                    return null;
                }
                if (mTaskTag != taskTag) {
                    return null;
                }
                File file = new File(url);
                if (!isCancelled() && mTaskTag == taskTag) {
                    // A missing file or one of at most 100 bytes is deleted and skipped. With
                    // mFrameProvider still null, onPostExecute reports failure.
                    if (!file.exists() || file.length() <= 100) {
                        file.delete();
                        return null;
                    }
                    // Assigned to the shared field from the worker thread; onPostExecute reads it
                    // back on the UI thread.
                    mFrameProvider = new BitmapProvider();
                    long startNativeTimeMillis = System.currentTimeMillis();

                    // The listener copies the provider's min and max degree into mDegreeRange on
                    // success; progress frames are ignored.
                    mFrameProvider.loadGE(context, file.getAbsolutePath(), new BitmapProvider.LoadListener() {
                        @Override
                        public void onLoadCompleted(boolean success) {
                            if (success && mFrameProvider != null) {
                                mDegreeRange[0] = mFrameProvider.getMinDegree();
                                mDegreeRange[1] = mFrameProvider.getMaxDegree();
                            }
                        }

                        @Override
                        public void onLoadProgress(Bitmap bitmap, int progress) {
                        }
                    });
                    if (mFrameProvider != null) {
                        Log.i(TAG, "frameProvider is in pending status: " + mFrameProvider.isNativeInitPending() + "this -> " + this + ", GEView ->  " + DivaView.this);
                    }
                    // Success gives the frame count. Pending means the native decoders are busy,
                    // so mInitCompleteCallback is registered and retries through
                    // reLoadIfPreviousBlocked when one finishes.
                    if (mFrameProvider != null && mFrameProvider.isNativeInitSuccess()) {
                        mTotalFrameCount = mFrameProvider.getMaxIndex();
                    } else if (mFrameProvider != null) {
                        // too many native decoders busy: reload once notified
                        if (mFrameProvider.isNativeInitPending()) {
                            Log.i(TAG, "two many native instance is decoding, wait, this --> " + this + ", GEView ->  " + DivaView.this + ", mInitCompleteCallback --> " + mInitCompleteCallback);
                            BitmapProvider.addNativeDecodeCallback(mInitCompleteCallback);
                        }
                    }
                    long useTime = System.currentTimeMillis() - startNativeTimeMillis;
                    Log.i(TAG, "load use time:" + useTime + "ms, this -> " + this);
                    // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task,
                    // so a provider built by a still-current cancelled task is destroyed here.
                    if (isCancelled() && mFrameProvider != null && mTaskTag == taskTag) {
                        Log.i(TAG, "destroy native instance, this --> " + this + ", GEView ->  " + DivaView.this + ", mInitCompleteCallback -> " + mInitCompleteCallback);
                        mFrameProvider.destroy();
                        BitmapProvider.removeNativeDecodeCallback(mInitCompleteCallback);
                        Log.i(TAG, "remove callback , this --> " + this + ", GEView ->  " + DivaView.this);
                        mFrameProvider = null;
                        mStatus = STATUS_RESET;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Log.i(TAG, "onPostExecute, this --> " + this + ", GEView ->  " + DivaView.this);
                // A stale tag is only logged; the rest of the method still acts on whatever
                // mFrameProvider holds now.
                if (mTaskTag != taskTag) {
                    Log.i(TAG, "onPostExecute, taskTag is different, no need to process, this->, GEView ->  " + DivaView.this);
                }
                mLoadingTask = null;
                // There are three outcomes: success shows the degree 0 frame and notifies; pending
                // keeps LOADING and waits for the decode callback; anything else is a failure.
                if (mFrameProvider != null && mFrameProvider.isNativeInitSuccess()) {
                    Log.i(TAG, "onPostExecute, success ,taskTag -> " + taskTag + ", this --> " + this + ", GEView ->  " + DivaView.this);
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    // mDegreeRange was already filled by the load listener, so the detector starts
                    // with the right bounds.
                    startMotionDetect();
                    mImageView.setImageBitmap(mFrameProvider.getBitmapByDegree(0));
                    mStatus = STATUS_SUCCESS;
                    if (mCallback != null) {
                        mCallback.onLoadSuccess();
                    }
                    if (mLogo != null) {
                        mLogo.setVisibility(View.VISIBLE);
                    }
                } else if (mFrameProvider != null && mFrameProvider.isNativeInitPending()) {
                    Log.i(TAG, "onPostExecute, pending , this --> " + this + ", GEView ->  " + DivaView.this);
                    mStatus = STATUS_LOADING;
                } else {
                    Log.i(TAG, "onPostExecute, fail , this --> " + this + ", GEView ->  " + DivaView.this);
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    mStatus = STATUS_FAIL;
                    if (mCallback != null) {
                        mCallback.onLoadError();
                    }
                }
            }
        };
        return task;
    }

    /**
     * Registered only while a provider is pending. When a native decoder finishes it retries the
     * current path.
     */
    private BitmapProvider.NativeDecodeCallback mInitCompleteCallback = new BitmapProvider.NativeDecodeCallback() {
        @Override
        public void onNativeDecodeCompleted() {
            Log.i(TAG, "onInitCompleted, this --> " + this);
            reLoadIfPreviousBlocked(mGEFilePath);
        }
    };

    /**
     * Runs its work on the UI thread via post. It acts only if the provider is still pending, then
     * tears it down and starts a fresh task the same way loadGE does. If post returns false,
     * status falls back to RESET.
     */
    private void reLoadIfPreviousBlocked(final String path) {
        Log.i(TAG, "reLoadIfPreviousBlocked, this --> " + this);
        boolean success = post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "reLoadIfPreviousBlocked in run, this --> " + this + ", GEView --> " + DivaView.this);
                if (BitmapProvider.isJniSupport() && path != null && mFrameProvider != null && mFrameProvider.isNativeInitPending()) {
                    mGEFilePath = path;
                    mStatus = STATUS_RESET;
                    if (mLoadingTask != null) {
                        mLoadingTask.cancel(true);
                        mLoadingTask = null;
                    }
                    if (mFrameProvider != null) {
                        Log.i(TAG, "reLoadIfPreviousBlocked in run, destroy native provider, this--> " + this + ", GEView --> " + DivaView.this);
                        mFrameProvider.destroy();
                        mFrameProvider = null;

                    }
                    mImageView.setImageBitmap(null);
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                    if (mLogo != null) {
                        mLogo.setVisibility(View.INVISIBLE);
                    }

                    mLoadingTask = newLoadingTask();
                    mLoadingTask.executeOnExecutor(BackgroundExecutor.getExecutor());
                    mStatus = STATUS_LOADING;
                }

            }
        });
        if (!success) {
            Log.i(TAG, "post reLoadIfPreviousBlocked fail.");
            mStatus = STATUS_RESET;
        }
    }


    /**
     * Requires FLAG_MOTION_DETECT and a loaded source, either a provider or a loader frame. The
     * listener is created once and reused, so start, stop, pause and resume all refer to the same
     * registration. It monitors the ROLL axis within mDegreeRange.
     */
    private void startMotionDetect() {
        if (allowMotionDetect()) {
            if (mFrameProvider != null || mFrameBp != null) {
                if (mMotionDetectorListener == null) {
                    mMotionDetectorListener = new MotionDetector.MotionDetectorListener() {
                        @Override
                        public void onMotionDetected(MotionDetector.MotionDegree degree, MotionDetector.Axis which) {
                            // Applies the degree first, then forwards the same event to every
                            // external listener.
                            setDegree(degree.getDegree(which));
                            for (MotionDetector.MotionDetectorListener listener : mExternalListenerList) {
                                listener.onMotionDetected(degree,which);
                            }
                        }
                    };
                }
                mMotionDetector.startMonitor(getContext(), mMotionDetectorListener, MotionDetector.Axis.ROLL, 0.1f, mDegreeRange[0], mDegreeRange[1], allowLoop());
            }
        }
    }

    /**
     * The listener may still be null if detection never started.
     */
    private void stopMotionDetect() {
        if (mMotionDetector != null) {
            mMotionDetector.stopMonitor(getContext(), mMotionDetectorListener);
        }
    }

    /**
     * Empty hook for subclasses to create mLogo.
     */
    protected void initLogo(){}

    protected boolean allowLoop() {
        return (this.mFlags & FLAG_INFINITE) == FLAG_INFINITE;
    }

    protected boolean allowMotionDetect() {
        return (this.mFlags & FLAG_MOTION_DETECT) == FLAG_MOTION_DETECT;
    }
    protected boolean allowTouch() {
        return (this.mFlags & FLAG_TOUCH) == FLAG_TOUCH;
    }

    protected boolean allowZoom(){
        return (this.mFlags & FLAG_ENABLE_ZOOM) == FLAG_ENABLE_ZOOM;
    }
    protected boolean showLogo() {
        return (this.mFlags & FLAG_SHOW_LOGO) == FLAG_SHOW_LOGO;
    }

    /**
     * Only stops gyro monitoring; the loader, provider and bitmaps are kept.
     */
    public void destory() {
        stopMotionDetect();
    }

    /**
     * Clears the image before recycling mFrameBp so the ImageView is not left holding a recycled
     * bitmap.
     */
    public void destroyGEViewLoader() {
        stopMotionDetect();
        if (mGEViewLoader != null) {
            mGEViewLoader.cancelLoadCallback(mGEViewLoaderCallback);
            mGEViewLoader.destroy();
            mGEViewLoader = null;
        }
        if (null != mImageView) {
            mImageView.setImageBitmap(null);
        }
        if (null != mFrameBp && !mFrameBp.isRecycled()) {
            mFrameBp.recycle();
            mFrameBp = null;
        }
    }

    public void dispatchOnLoadError() {
        if (mCallback != null) {
            mCallback.onLoadError();
        }
    }

    /**
     * Linear map from degree to frame. For example, with a range of 0..60, degree 15 and 120
     * frames, (15/60)*120 gives index 30. It returns 0 while the range is empty, such as before
     * any load.
     */
    public int getCurrentFrameIndex() {
        float range = mDegreeRange[1] - mDegreeRange[0];
        return range != 0 ? (int) ((mCurrentMotionDegree / range) * mTotalFrameCount) : 0;
    }

    /**
     * The caller's array must have at least two slots.
     */
    public void getDegreeRange(float[] degreeRange) {
        degreeRange[0] = mDegreeRange[0];
        degreeRange[1] = mDegreeRange[1];
    }

    public int getStatus() {
        return mStatus;
    }

    public int getTotalFrameCount() {
        return mTotalFrameCount;
    }

    /**
     * Reloads the last path; with no loader and no path yet, loadGE reports an error.
     */
    public void load() {
        loadGE(mGEFilePath);
    }

    /**
     * The loader path delegates, ignores path and copies the loader status. Otherwise, the same
     * path that is already loaded just re-sends onLoadSuccess, the same path that is loading does
     * nothing, and anything else tears down and restarts.
     */
    public void loadGE(String path) {
        if (mGEViewLoader != null) {
            mGEViewLoader.loadGE(mGEViewLoaderCallback);
            mStatus = mGEViewLoader.getStatus();
            return;
        }
        Log.i(TAG, "loadGE,  path-> " + path + ", status -> " + mStatus + ",mFrameProvider -> " + mFrameProvider + ", this --> " + this);
        if (!BitmapProvider.isJniSupport() || path == null) {
            Log.i(TAG, "loadGE, jniNotSupported or path is null");
            if (mCallback != null) {
                mCallback.onLoadError();
            }
            return;
        }
        if (path.equals(mGEFilePath)) {
            if (mStatus == STATUS_SUCCESS) {
                Log.i(TAG, "loadGE, loaded, skip load, this --> " + this);
                if (mCallback != null) {
                    mCallback.onLoadSuccess();
                }
                return;
            } else if (mStatus == STATUS_LOADING) {
                Log.i(TAG, "loadGE, loading, no need to load, this --> " + this);
                return;
            }
        }
        mGEFilePath = path;
        // The old task is cancelled and the provider destroyed before the new task is created,
        // whose tag increment leaves any old task unable to set status.
        mStatus = STATUS_RESET;
        if (mLoadingTask != null) {
            Log.i(TAG, "cancel current loading task --> " + mLoadingTask + ", this -> " + this);
            mLoadingTask.cancel(true);
            mLoadingTask = null;
        }
        if (mFrameProvider != null) {
            Log.i(TAG, "[loadGE] destroy current provider, this--> " + this);
            mFrameProvider.destroy();
            mFrameProvider = null;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mLogo != null) {
            mLogo.setVisibility(View.INVISIBLE);
        }
        if (null != mImageView) {
            mImageView.setImageBitmap(null);
        }
        mLoadingTask = newLoadingTask();
        mLoadingTask.executeOnExecutor(BackgroundExecutor.getExecutor());
        // onPreExecute also sets LOADING; setting it here covers the time before the executor runs
        // the task.
        mStatus = STATUS_LOADING;
    }

    /**
     * Wraps when looping, otherwise clamps. With range [0,360] at 350: +20 gives 370, which wraps
     * to 0+10 = 10 or clamps to 360. At 5: -10 gives -5, which wraps to 355. Only one range width
     * is folded per call.
     */
    public void offsetDegree(float degree) {
        if (mClockwise) {
            degree = -degree;
        }

        float newDegree = mCurrentMotionDegree + degree;
        if (newDegree > mDegreeRange[1]) {
            if (this.allowLoop()) {
                newDegree = mDegreeRange[0] + (newDegree - mDegreeRange[1]);
            } else {
                newDegree = mDegreeRange[1];
            }
        }
        if (newDegree < mDegreeRange[0]) {
            if (this.allowLoop()) {
                newDegree = mDegreeRange[1] - (mDegreeRange[0] - newDegree);
            } else {
                newDegree = mDegreeRange[0];
            }
        }
        setDegree(newDegree);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow, this --> " + this);
        // Re-attaching cancels a pending delayed destroy. On the loader path it then restores
        // the loader callback removed in onDetachedFromWindow.
        removeCallbacks(mDestroyNativeRunnable);
        if (mGEViewLoader != null) {
            mGEViewLoader.restoreLoadCallBack(mGEViewLoaderCallback);
            if (getVisibility() == View.VISIBLE) {
                startMotionDetect();
            }
        }
        // loadGE skips a path that is already loaded or loading. After destroyNative reset the
        // status, the same call reloads it.
        String path = mGEFilePath;
        if (null != path) {
            loadGE(path);
            if (getVisibility() == View.VISIBLE) {
                startMotionDetect();
            }
        }
    }

    /**
     * The loader path only detaches the callback. The provider path delays destroyNative by 1000
     * ms so a quick detach and re-attach keeps the native instance. If posting fails,
     * destroyNative runs at once.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "onDetachedFromWindow, this --> " + this);
        stopMotionDetect();
        if (mGEViewLoader != null) {
            mGEViewLoader.cancelLoadCallback(mGEViewLoaderCallback);
        } else {
            if (mDestroyNativeRunnable == null && mGEFilePath != null) {
                mDestroyNativeRunnable = new Runnable() {
                    public void run() {
                        destroyNative();
                        mDestroyNativeRunnable = null;
                    }
                };
            }
            boolean success = this.postDelayed(mDestroyNativeRunnable, 1000);
            if (!success) {
                mDestroyNativeRunnable.run();
                mDestroyNativeRunnable = null;
            }
        }
    }

    /**
     * With touch disabled, FrameLayout handles the event. Otherwise down pauses the gyro, move
     * turns horizontal drags into degree offsets, and up or cancel reports the gesture and resumes
     * the gyro. The event is always consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "[onTouchEvent]");
        if (!allowTouch()) {
            boolean ret = super.onTouchEvent(event);
            Log.i(TAG, "super.onTouchEvent, ret -> " + ret);
            return ret;
        }
        boolean isTouchConsumed = true;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mPreviousX = x;
                if (mMotionDetector != null && mStatus == STATUS_SUCCESS) {
                    mMotionDetector.pause(mMotionDetectorListener);
                }
                mTempTouchOffsetDegree = 0;
                mTouchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                long touchTime = System.currentTimeMillis() - mTouchDownTime;
                // After a drag, onInteractEvent receives the gesture duration in ms; after a tap
                // it receives the current frame index instead.
                if (mDragging && mCallback != null && mStatus == STATUS_SUCCESS) {
                    mCallback.onInteractEvent(touchTime);
                }
                // An up within 2000 ms with no drag counts as a tap and triggers performClick.
                if (touchTime <= 2000 && event.getAction() == MotionEvent.ACTION_UP && !mDragging) {
                    performClick();
                    if(this.mCallback != null)  {
                        this.mCallback.onInteractEvent(this.getCurrentFrameIndex());
                    }
                }
                mDragging = false;
                if (mMotionDetector != null && mStatus == STATUS_SUCCESS) {
                    // The drag offset is handed to the detector before resuming so the gyro
                    // continues from the dragged degree.
                    mMotionDetector.setOffsetDegree(mMotionDetectorListener, mTempTouchOffsetDegree);
                    mMotionDetector.resume(mMotionDetectorListener);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = mPreviousX - x;
                if (!mDragging) {
                    if (Math.abs(diff) > mTouchSlop && this.allowTouch()) {
                        this.mDragging = true;
                        if (diff > 0) {
                            mPreviousX -= mTouchSlop;
                        } else {
                            mPreviousX += mTouchSlop;
                        }
                    }
                }
                if (mDragging) {
                    // Keeps a scrolling parent from taking over the rest of the drag.
                    this.requestDisallowInterceptTouchEvent(true);
                    mPreviousX = x;
                    // diff is previous minus current, so moving the finger left gives a positive
                    // offset; 30 px left adds 2 degrees.
                    mTempTouchOffsetDegree += diff / TOUCH_OFFSET_ROTATE_SCALE;
                    offsetDegree(diff / TOUCH_OFFSET_ROTATE_SCALE);

                }
                break;
        }
        return isTouchConsumed;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to this view's own visibility, not an ancestor's.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                startMotionDetect();
            } else {
                stopMotionDetect();
            }
        }
    }

    /**
     * External listeners get every motion event after this view applies it; each listener is held
     * at most once, compared by identity.
     */
    private ArrayList<MotionDetector.MotionDetectorListener> mExternalListenerList = new ArrayList<MotionDetector.MotionDetectorListener>(5);

    public void registerMotionDetectorListener(MotionDetector.MotionDetectorListener externalListener){
        if(externalListener==null){
            return;
        }
        // Removing first keeps a listener from being added twice.
        unregisterMotionDetectorListener(externalListener);
        mExternalListenerList.add(externalListener);
    }
    public void unregisterMotionDetectorListener(MotionDetector.MotionDetectorListener externalListener){
        if(externalListener==null){
            return;
        }
        for(Iterator<MotionDetector.MotionDetectorListener> iterator = mExternalListenerList.iterator(); iterator.hasNext();){
            MotionDetector.MotionDetectorListener listener = iterator.next();
            if(listener== externalListener){
                iterator.remove();
                break;
            }
        }
    }

    /**
     * The context argument is not used; the list is simply emptied.
     */
    public void releaseAllListeners(Context context){
        if(mExternalListenerList.size()>0){
            mExternalListenerList.clear();
        }
    }
    /**
     *
     * @param clockwise inverts the direction of degree offsets
     */
    public void setClockwise(boolean clockwise) {
        mClockwise = clockwise;
    }

    /**
     * The loader path always records the degree and decodes off the UI thread via UpdateAsyncTask
     * into mFrameBp. The provider path updates only when the degree changes and a provider exists,
     * fetching the bitmap on the calling thread.
     */
    public void setDegree(float degree) {

        if (mGEViewLoader != null) {
            mCurrentMotionDegree = degree;
            new UpdateAsyncTask(mImageView, mGEViewLoader, mFrameBp, degree).executeOnExecutor(BackgroundExecutor.getDecodeExecutor());
            Log.i(TAG, "[setDegree] mFrameBp is not null ?" + (mFrameBp != null));
            return;
        }

        if (mCurrentMotionDegree != degree) {
            if (mFrameProvider != null) {
                mCurrentMotionDegree = degree;
                mImageView.setImageBitmap(mFrameProvider.getBitmapByDegree(degree));
            }
        }
    }

    /**
     * Pushes the loop setting to a registered detector listener, sets the logo alpha, and
     * configures zoom. Scale bounds and zoom keeping are applied only when zoom is on.
     */
    public void setFlags(int flags) {
        this.mFlags = flags;
        if (mMotionDetector != null && mMotionDetectorListener != null) {
            mMotionDetector.setAllowLoop(mMotionDetectorListener, allowLoop());
        }
        // logo
        if (showLogo() && this.mLogo != null) {
            this.mLogo.setAlpha(1f);
        } else if (mLogo != null) {
            this.mLogo.setAlpha(0f);
        }
        mImageView.setZoomable(allowZoom());
        if(allowZoom()){
            mImageView.setMinimumScale(mMinScale);
            mImageView.setMaximumScale(mMaxScale);
            mImageView.setZoomKeep(true);
        }
    }

    public void setGELoadCallback(GECallback callback) {
        mCallback = callback;
    }

    /**
     * Setting the same loader is a no-op, and replacing one first destroys the old loader and its
     * bitmap. Loading does not start here; call load or loadGE afterwards.
     */
    public DivaView setGEViewLoader(DivaLoader loader) {
        if (mGEViewLoader == loader) {
            return this;
        }
        if (null != mGEViewLoader) {
            this.destroyGEViewLoader();
        }
        this.mGEViewLoader = loader;
        this.mGEViewLoaderCallback = new DivaLoader.GELoadCallback() {
            @Override
            public void onLoadError() {
                Log.i(TAG, "[onLoadError]");
                mStatus = STATUS_FAIL;
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mCallback != null) {
                    mCallback.onLoadError();
                }
            }

            @Override
            public void onLoadProgress(Bitmap progressBitmap, int position) {
                Log.i(TAG, "[onLoadProgress] bitmap is null? :" + (progressBitmap==null) + ", position:" + position);
                if (position == 0) {
                    mImageView.setImageBitmap(progressBitmap);
                }
                if (mCallback != null) {
                    mCallback.onLoadProgress(position);
                }
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                // Results are ignored unless the loader itself reports STATUS_SUCCESS.
                if (mGEViewLoader.getStatus() != STATUS_SUCCESS) {
                    return;
                }
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                Log.i(TAG, "[onLoadSuccess] got first frame? :" + (bitmap != null));
                // Without a first frame it asks the loader for degree 0, and fails if that is null
                // too.
                if (bitmap == null) {
                    bitmap = mGEViewLoader.getBitmapByDegree(0);
                }
                if (bitmap == null) {
                    onLoadError();
                    return;
                }
                // The previous copy is recycled before the new copy replaces it, so only one frame
                // copy is kept.
                if (mFrameBp != null && !mFrameBp.isRecycled()) {
                    mFrameBp.recycle();
                }
                mFrameBp = Bitmap.createBitmap(bitmap);
                mTotalFrameCount = mGEViewLoader.getTotalFrameCount();
                // The degree range is copied before startMotionDetect so the detector starts with
                // the right bounds.
                mGEViewLoader.getDegreeRange(mDegreeRange);
                mImageView.setImageBitmap(mFrameBp);
                mStatus = STATUS_SUCCESS;
                startMotionDetect();
                if (mCallback != null) {
                    mCallback.onLoadSuccess();
                }
            }
        };
        return this;
    }

    /**
     * Applied to the PhotoView at once, even while zoom is disabled.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        mImageView.setMaximumScale(mMaxScale);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        mImageView.setMinimumScale(mMinScale);
    }

    /**
     * true creates the progress bar on demand; false only hides an existing one.
     */
    public void setNeedLoading(boolean needLoading) {
        mNeedLoading = needLoading;
        if (this.mNeedLoading) {
            initLoadingView(getContext());
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks go to the PhotoView, which fills this view and receives taps.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mImageView.setOnPhotoTapListener(listener);
    }

    /**
     * Toggles only FLAG_ENABLE_ZOOM, keeps the other bits, and reapplies everything through
     * setFlags.
     */
    public void setZoomable(boolean zoomable) {

        int flags = zoomable ? this.mFlags | FLAG_ENABLE_ZOOM : this.mFlags & (~FLAG_ENABLE_ZOOM);
        setFlags(flags);
    }

    /**
     * Notifications to the host. onInteractEvent carries either a drag duration in ms or, after a
     * tap, the current frame index.
     */
    public static interface GECallback {
        void onInteractEvent(long touchTime);

        void onLoadError();

        void onLoadProgress(int position);

        void onLoadSuccess();
    }
}
