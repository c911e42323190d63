/*
 * Plays a sequence of frames unpacked from a packed file on a GL image view, choosing which frame
 * to show from motion messages and optional touch gestures. setDataSource(File, File) hands an
 * ExtractorTask to the shared ExtractTaskManager. Its listener draws an early frame as a preview,
 * reports progress, and on finish calls setDataSourceDir. That method points a BitmapDataSource at
 * the unpacked directory, rescales the current frame index and registers a MotionMsgConsumer with
 * the motion producer; the consumer then calls draw with the frames it picks. The view sends
 * callbacks to LoadListener and DrawListener through a Handler made in init, and destroy undoes
 * registration and pending extraction.
 */
package com.taobao.android.diva.player.gl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.zenvelix.fast.R;
import com.taobao.android.diva.common.base.IGyroView;
import com.taobao.android.diva.player.extractor.ExtractListener;
import com.taobao.android.diva.player.extractor.ExtractTaskManager;
import com.taobao.android.diva.player.extractor.ExtractorTask;
import com.taobao.android.diva.player.feature.gesture.GestureEventConsumer;
import com.taobao.android.diva.player.feature.motion.MotionMsgConsumer;
import com.taobao.android.diva.player.feature.motion.MotionMsgProducer;
import com.taobao.android.diva.player.model.PlayerConfig;
import com.taobao.android.diva.player.reader.BitmapDataSource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class GLDivaView extends GLImageView implements MotionMsgConsumer.DraweeView, IGyroView {
    private boolean mDetectMoveGesture;
    private BitmapDataSource mBitmapDataSource;
    private GestureEventConsumer mGestureEventConsumer;
    private MotionMsgConsumer mMotionMsgConsumer;
    private LoadListener mLoadListener;
    /**
     * Index last passed to draw, first seeded from the firstFrameIndex attribute; setDataSourceDir
     * rescales it when the frame count changes.
     */
    private int mLastDrawFrameIdx;
    private int mMotionType;
    private int mFrameIndexOffset;
    private Context mContext;
    private File mDivaRootDir;
    /**
     * Packed file whose extraction is in flight; a repeat setDataSource for the same path returns
     * early while this is set, and onFinish and destroy clear it.
     */
    private volatile File mPendingRawFile;
    private Handler mUIHandler;
    private boolean mCanceled;
    private ExtractorTask mExtractTask;
    private double mRotateRangeRadian = PlayerConfig.DEFAULT_ROTATE_RANGE_RADIAN;
    /**
     * When true, setDataSourceDir scales the current index by the ratio of new to old frame count
     * instead of keeping it unchanged.
     */
    private boolean mScaleDrawFrameIdxWhenRefresh = true;
    private volatile DrawListener mDrawListener;
    /**
     * Becomes true after any draw; destroy, detach and a rescale reset it, and while false each
     * extracted frame is drawn as a preview.
     */
    private AtomicBoolean hasFrameDrew = new AtomicBoolean(false);

    public GLDivaView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GLDivaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GLDivaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        // Load attributes
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.GLDivaView);

            try {
                mLastDrawFrameIdx = a.getColor(R.styleable.GLDivaView_firstFrameIndex, 0);
                mDetectMoveGesture = a.getBoolean(R.styleable.GLDivaView_glEnableMoveGesture, false);

                // The colour's 0-255 channels are copied as floats in red, green, blue, alpha
                // order.
                int clearColor = a.getColor(R.styleable.GLDivaView_glClearColor, Color.WHITE);
                float[] clearColors = new float[]{
                        Color.red(clearColor),
                        Color.green(clearColor),
                        Color.blue(clearColor),
                        Color.alpha(clearColor)
                };
                setClearColor(clearColors);
            } finally {
                a.recycle();
            }
        }

        // new Handler() binds to the constructing thread's looper, so every load and draw callback
        // runs on that thread.
        if (mUIHandler == null) {
            mUIHandler = new Handler();
        }

    }

    /**
     * Drops every posted callback, unregisters motion input and cancels extraction. Clearing
     * mPendingRawFile lets a later setDataSource with the same file start a new task. The consumer
     * itself is kept, so onAttachedToWindow can register it again.
     */
    public void destroy() {
        Log.i("DIVA_PLAYER", "[GLDivaView] destroy called.");
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        if (mMotionMsgConsumer != null) {
            MotionMsgProducer.getMotionMsgProvider(getContext()).removeMotionListener(mMotionMsgConsumer);
        }
        if (mExtractTask != null) {
            ExtractTaskManager.getInstance().cancelTask(mExtractTask);
            mExtractTask = null;
            mPendingRawFile = null;
        }
        hasFrameDrew.set(false);
    }

    @Override
    public void draw(Bitmap bitmap, final int frameIndex) {
        setTargetImageBitmap(bitmap);
        requestRender();
        hasFrameDrew.set(true);
        if (mLastDrawFrameIdx == frameIndex) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDrawListener != null) {
                    mDrawListener.onDrawFrameChanged(mLastDrawFrameIdx);
                }
            }
        });
        mLastDrawFrameIdx = frameIndex;
    }


    public BitmapDataSource getDataSource() {
        return mBitmapDataSource;
    }

    @Override
    public int getLastDrewFrameIdx() {
        return mLastDrawFrameIdx;
    }

    public double getRotateRangeRadian() {
        return mRotateRangeRadian;
    }

    @Override
    public boolean hasFrameDrew() {
        return hasFrameDrew.get();
    }

    /**
     * Registers the consumer again if setDataSourceDir has already created it, undoing the removal
     * done on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("DIVA_PLAYER", "[GLDivaView onAttachedToWindow]");
        if (mMotionMsgConsumer != null) {
            MotionMsgProducer.getMotionMsgProvider(getContext()).addMotionListener(mMotionMsgConsumer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("DIVA_PLAYER", "[GLDivaView onDetachedFromWindow]");
        if (mMotionMsgConsumer != null) {
            MotionMsgProducer.getMotionMsgProvider(getContext()).removeMotionListener(mMotionMsgConsumer);
        }
        // Reset so the next extraction progress after reattaching draws a fresh preview.
        hasFrameDrew.set(false);
    }

    public void setCanceled(boolean canceled) {
        this.mCanceled = canceled;
    }

    /**
     * Bind data source
     *
     * @param rawFile diva raw file
     */
    public void setDataSource(File rawFile) {
        setDataSource(rawFile, null);
    }

    /**
     * Bind data source
     *
     * @param divaFileDir files dir
     */
    public void setDataSourceDir(File divaFileDir) {
        // On a bad directory the existing data source is left untouched and the error is posted to
        // the handler, not delivered inline.
        if (divaFileDir == null || !divaFileDir.isDirectory() || !divaFileDir.canRead()) {
            Log.e("DIVA_PLAYER", "MpegFile is null or can not be read.");
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadListener != null) {
                        mLoadListener.onLoadError();
                    }
                }
            });
            return;
        }
        // Frame count is captured before the update so the scale compares old to new.
        int lastFrameCount = mBitmapDataSource == null ? 0 : mBitmapDataSource.getCount();
        if (mBitmapDataSource == null) {
            mBitmapDataSource = new BitmapDataSource();
        }
        mBitmapDataSource.updateDataSourceDir(divaFileDir);
        // 根据新的实际帧数对当前帧索引进行缩放
        if (mScaleDrawFrameIdxWhenRefresh && lastFrameCount > 0) {
            // Example: old 36 frames at index 10; a new count of 72 gives scale 2.0 and index 20,
            // 18 gives 0.5 and index 5. A new count of 0 gives scale 0 and index 0. On the first
            // load lastFrameCount is 0, so no scaling happens.
            float scale = 1.0f * mBitmapDataSource.getCount() / lastFrameCount;
            mLastDrawFrameIdx = scale > 0 ? (int) Math.floor(1.0 * getLastDrewFrameIdx() * scale) : 0;
            hasFrameDrew.set(false);
        }

        if (mDetectMoveGesture) {
            // 检测触摸动作
            startMoveDetect();
        } else {
            stopMoveDetect();
        }

        // The consumer is built once and takes the offset, motion type and radian current at that
        // moment. Later setMotionType and setRotateRangeRadian calls forward to it, but
        // setFrameIndexOffset does not.
        if (mMotionMsgConsumer == null) {
            // 重力传感器消息
            mMotionMsgConsumer = new MotionMsgConsumer(this);
            // 绑定frameIndex偏移
            mMotionMsgConsumer.setFrameIndexOffset(mFrameIndexOffset);
            // 绑定运动类型
            mMotionMsgConsumer.setMotionType(mMotionType);
            // 绑定拖动旋转角度
            mMotionMsgConsumer.setRotateRangeRadian(mRotateRangeRadian);
        }
        // 绑定数据
        mMotionMsgConsumer.updateDataSource(mBitmapDataSource);

        // Registration happens on every successful bind, including each onFinish.
        MotionMsgProducer.getMotionMsgProvider(getContext()).addMotionListener(mMotionMsgConsumer);

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadListener != null) {
                    mLoadListener.onLoadSuccess();
                }
            }
        });
    }

    /**
     * @param drawListener draw callback
     */
    public void setDrawListener(DrawListener drawListener) {
        this.mDrawListener = drawListener;
    }

    /**
     * Set frameIndex offset
     *
     * @param frameIndexOffset offset
     */
    public void setFrameIndexOffset(int frameIndexOffset) {
        // Only stored; it reaches the motion consumer only if set before the first
        // setDataSourceDir creates it.
        this.mFrameIndexOffset = frameIndexOffset;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

    /**
     * Set motion type
     *
     * @param type motion type
     */
    public void setMotionType(int type) {
        // Also forwarded to an existing consumer, so it can change while playing.
        this.mMotionType = type;
        if (mMotionMsgConsumer != null) {
            mMotionMsgConsumer.setMotionType(this.mMotionType);
        }
    }

    /**
     * Set rotate range radian
     *
     * @param rotateRangeRadian radian
     */
    public void setRotateRangeRadian(double rotateRangeRadian) {
        // Values at or below zero, or above the default, fall back to the default. A value half
        // the default is kept as is.
        if (rotateRangeRadian <= 0 || rotateRangeRadian > PlayerConfig.DEFAULT_ROTATE_RANGE_RADIAN) {
            rotateRangeRadian = PlayerConfig.DEFAULT_ROTATE_RANGE_RADIAN;
        }
        this.mRotateRangeRadian = rotateRangeRadian;
        if (mMotionMsgConsumer != null) {
            mMotionMsgConsumer.setRotateRangeRadian(this.mRotateRangeRadian);
        }
    }

    /**
     * Uses the consumer created by setDataSourceDir; pairs with stopGyroDetect.
     */
    @Override
    public void startGyroDetect() {
        // 重力传感器消息
        MotionMsgProducer.getMotionMsgProvider(getContext()).addMotionListener(mMotionMsgConsumer);
    }

    public void startMoveDetect() {
        // A single GestureEventConsumer is created lazily and shared by move and pinch detection.
        if (mGestureEventConsumer == null) {
            mGestureEventConsumer = new GestureEventConsumer(this);
        }
        mGestureEventConsumer.startMoveDetect();
    }

    public void startPinchDetect() {
        if (mGestureEventConsumer == null) {
            mGestureEventConsumer = new GestureEventConsumer(this);
        }
        mGestureEventConsumer.startPinchDetect();
    }

    @Override
    public void stopGyroDetect() {
        // 重力传感器消息
        MotionMsgProducer.getMotionMsgProvider(getContext()).removeMotionListener(mMotionMsgConsumer);
    }

    public void stopMoveDetect() {
        // Stopping before any start is a no-op because no gesture consumer exists yet.
        if (mGestureEventConsumer == null) {
            return;
        }
        mGestureEventConsumer.stopMoveDetect();
    }

    public void stopPinchDetect() {
        if (mGestureEventConsumer == null) {
            return;
        }
        mGestureEventConsumer.stopPinchDetect();
    }

    /**
     * Set diva data source
     *
     * @param divaFile diva file
     * @param targetDir unpacked dir
     */
    public void setDataSource(File divaFile, File targetDir) {
        // Unlike setDataSourceDir, this error is reported synchronously on the calling thread.
        if (divaFile == null || !divaFile.canRead()) {
            Log.e("DIVA_PLAYER", "rawFile " + divaFile + " is null or can not be read.");
            if (mLoadListener != null) {
                mLoadListener.onLoadError();
            }
            return;
        }

        // A null target falls back to the extraction root that PlayerConfig gives for this
        // context.
        if (targetDir == null) {
            mDivaRootDir = PlayerConfig.getDivaExtractRootDir(mContext);
        } else {
            mDivaRootDir = targetDir;
        }

        // File.compareTo compares pathnames, so asking again for the file already being extracted
        // starts no new task. mDivaRootDir has been updated by then anyway.
        if (mPendingRawFile != null && mPendingRawFile.compareTo(divaFile) == 0) {
            return;
        }
        // The previous task is cancelled so only the newest file has an active task.
        if (mExtractTask != null) {
            ExtractTaskManager.getInstance().cancelTask(mExtractTask);
        }
        mPendingRawFile = divaFile;
        mExtractTask = new ExtractorTask(mDivaRootDir, mPendingRawFile);
        // The listener holds the view weakly, so a queued task does not keep it reachable; once
        // collected, callbacks return at once.
        mExtractTask.addListener(new ExtractListenerImpl(this));
        // 提交解压任务
        ExtractTaskManager.getInstance().commitTask(mExtractTask);
    }

    private static class ExtractListenerImpl implements ExtractListener {

        private WeakReference<GLDivaView> mGLDivaViewWeakRef;

        ExtractListenerImpl(GLDivaView target) {
            mGLDivaViewWeakRef = new WeakReference<GLDivaView>(target);
        }

        @Override
        public void onExtract(Bitmap frame, final int frameIndex) {
            if (mGLDivaViewWeakRef == null || mGLDivaViewWeakRef.get() == null) {
                return;
            }
            final GLDivaView diva = mGLDivaViewWeakRef.get();
            if (!diva.hasFrameDrew()) {
                Log.i("DIVA_PLAYER", "[GLDivaView onExtract] draw first frame.");
                diva.draw(Bitmap.createBitmap(frame), 0);
            }
            diva.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (diva.mLoadListener != null) {
                        diva.mLoadListener.onLoadProgress(frameIndex);
                    }
                }
            });
        }

        @Override
        public void onFinish(File targetDir) {
            if (mGLDivaViewWeakRef == null || mGLDivaViewWeakRef.get() == null) {
                return;
            }
            GLDivaView diva = mGLDivaViewWeakRef.get();
            diva.mPendingRawFile = null;
            diva.setDataSourceDir(targetDir);
        }
    }

    /**
     * onLoadError comes from both the unreadable-file and the bad-directory paths. onLoadSuccess
     * comes after each successful directory bind, and onLoadProgress gives each extracted frame's
     * index.
     */
    public interface LoadListener {
        void onLoadSuccess();

        void onLoadError();

        void onLoadProgress(int frameIndex);

    }

    /**
     * Called on the view's handler thread whenever draw receives an index different from the last
     * one.
     */
    public interface DrawListener {

        void onDrawFrameChanged(int drawFrameIndex);
    }

}
