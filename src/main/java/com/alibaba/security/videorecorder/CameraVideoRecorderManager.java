/*
 * Records camera frames into an H.264 file: each NV21 frame is converted to planar YUV 4:2:0 and
 * pushed with a rising timestamp into the native X264Jni encoder. The encoder hands its output
 * back through onH264Data, which appends it to a file stream. init, record and release each queue
 * their work on one single-thread executor, so those tasks run one at a time in call order. Calls
 * must go init, then record for each frame, then release; frames recorded before init's task
 * finishes are dropped.
 */
package com.alibaba.security.videorecorder;

import com.alibaba.security.common.utils.FileUtils;
import com.alibaba.security.common.videorecorder.ICameraVideoReorder;
import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;
import com.alibaba.security.facelivenessjni.X264Jni;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.IntMathHelper;

/**
 * @类描述：录制管理
 */
public class CameraVideoRecorderManager implements ICameraVideoReorder, X264Jni.OnEventListener {

    private static final String TAG = CameraVideoRecorderManager.class.getSimpleName();

    private static final int VIDEO_FRAME_RATE = 20;  // 视频帧率

    private int mWidth;
    private int mHeight;
    private String mSaveFilePath;

    private BufferedOutputStream mVOutputStream;


    private long mVTime; // 视频时间戳
    /**
     * Timestamp step per frame, set in init to width*height*3/20; for 640x480 that is 921600/20 =
     * 46080.
     */
    private int mVTimeSpan;  // 视频时间戳间隔

    /**
     * Byte size of one converted frame, width*height*3/2 (460800 for 640x480), used to size each
     * output buffer in record.
     */
    private int mBufferWriteStep; // 缓存写入步距

    /**
     * Volatile because caller threads read it while the executor's tasks write it.
     */
    private volatile boolean mInit = false; // 是否初始化了

    private ExecutorService mExecutorService;  // 执行线程

    private X264Jni mX264Jni;

    public CameraVideoRecorderManager() {
        mExecutorService = Executors.newSingleThreadExecutor();
        // The encoder gets this object as its listener, so encoded output comes back through
        // onH264Data.
        mX264Jni = new X264Jni(this);
    }

    /**
     * yuv NV21 转 yuv420p
     *
     * @param nv21
     * @param yuv420Out NV21 sourceFormat转换为目标结构
     * @param width     目标宽度
     * @param height    目标高度
     */
    private void YUV420SP2YUV420(byte[] nv21, byte[] yuv420Out, int width, int height) {
        if (null == nv21 || null == yuv420Out) {
            return;
        }
        // NV21 holds a full Y plane of width*height bytes followed by interleaved V,U pairs; the Y
        // plane is copied unchanged.
        int iSize = width * height;
        for (int i = 0; i < iSize; i++) {
            yuv420Out[i] = nv21[i]; // Y
        }
        // Even offsets after the Y plane are V bytes; k counts pairs, so iSize/4 V samples are
        // written, at indexes the helper computes from iSize, 5, 4 and k. For 4x2, iSize is 8, the
        // chroma bytes are V0 U0 V1 U1, and k runs 0 and 1.
        for (int i = 0, k = 0; i < iSize / 2; i += 2, k++) {
            yuv420Out[IntMathHelper.multiplyDivideAdd(iSize, 5, 4, k)] = nv21[i + iSize]; // V
        }
        // Odd offsets are U bytes, packed directly after the Y plane starting at index iSize.
        for (int i = 1, k = 0; i < iSize / 2; i += 2, k++) {
            yuv420Out[iSize + k] = nv21[i + iSize]; // U
        }
    }

    public void init(final int width, final int height, final String saveFilePath) {
        if (mInit) {
            return;
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again because several init calls can be queued before the first sets the
                // flag; the later ones then do nothing.
                if (mInit) {
                    return;
                }
                mSaveFilePath = saveFilePath;
                mWidth = width;
                mHeight = height;

                int pixelStride = (width * height);
                int length = pixelStride * 3;
                // Half of width*height*3 is the size of one 4:2:0 frame.
                mBufferWriteStep = length / 2;
                mX264Jni.initX264Encoder(width, height, VIDEO_FRAME_RATE, length);
                mVTimeSpan = length / VIDEO_FRAME_RATE;

                try {
                    if (!FileUtils.isExist(mSaveFilePath)) {
                        FileUtils.create(mSaveFilePath);
                    }
                    // Opens in append mode, so bytes already in the file stay ahead of the new
                    // stream.
                    mVOutputStream = new BufferedOutputStream(new FileOutputStream(
                            mSaveFilePath, true));
                    mInit = true;
                } catch (Exception e) {
                    // On failure the recorder stays uninitialized, so record drops frames and
                    // release reports the path at once.
                    mInit = false;
                }
            }
        });
    }

    @Override
    public void onH264Data(byte[] datas, int length) {
        try {
            // Encoded data is appended to the stream opened by init; on a write error the trace is
            // printed and that chunk is lost.
            mVOutputStream.write(datas, 0, datas.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void record(final byte[] yuvData) {
        if (!mInit) {
            return;
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {

                // Rechecked because a release task queued earlier may have cleared the flag before
                // this task runs.
                if (!mInit) {
                    return;
                }
                if (yuvData == null) {
                    new Exception("video recorder yuv data is null").printStackTrace();
                    return;
                }

                final int outPutSize = mBufferWriteStep;
                final byte[] yuv420p = new byte[outPutSize];
                YUV420SP2YUV420(yuvData, yuv420p, mWidth, mHeight);
                // Timestamps start at one step, not zero: 46080, 92160 and so on for 640x480.
                mVTime +=  mVTimeSpan;
                mX264Jni.pushData(yuv420p, outPutSize, mVTime);
            }
        });
    }

    public void release(final OnCameraVideoReorderListener listener) {
        // With nothing to close, the listener is told at once on the caller thread; the path is
        // null if no init task has run.
        if (!mInit) {
            if (listener != null) {
                listener.onFinish(mSaveFilePath);
            }
            return;
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!mInit) {
                    if (listener != null) {
                        listener.onFinish(mSaveFilePath);
                    }
                    return;
                }

                try {
                    // Pauses 500 ms on the executor thread, which also delays every task queued
                    // behind this one.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mVOutputStream != null) {
                    try {
                        mVOutputStream.flush();
                        mVOutputStream.close();
                    } catch (IOException e) {
                    }

                }
                // The encoder is released after the file is closed; clearing mInit afterwards lets
                // a new init run and makes later record calls return early.
                mX264Jni.releaseX264Encoder();
                mInit = false;
                if (listener != null) {
                    // On this path the listener runs on the executor thread.
                    listener.onFinish(mSaveFilePath);
                }

            }
        });
    }
}
