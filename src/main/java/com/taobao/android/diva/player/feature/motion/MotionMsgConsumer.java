/*
 * Converts gyroscope readings into frame changes on a DraweeView. updateMotionInfo scales each
 * axis rate by the elapsed time to get an angle, picks one axis by motion type, and turns that
 * angle into a fractional frame delta using frameCount / mRotateRangeRadian, adding it to
 * mUpdateInfo.deltaIndex. onMotionChange adds the delta to the last drawn index, clamps the
 * result, and draws when the index changes. Synchronized methods keep message handling and
 * data-source swaps from interleaving.
 */
package com.taobao.android.diva.player.feature.motion;

import android.graphics.Bitmap;

import com.taobao.android.diva.player.reader.BitmapDataSource;

public class MotionMsgConsumer implements MotionListener {
    /**
     * Caps the elapsed time at five sensor intervals, so a long gap does not cause a large jump.
     * This includes the first message, when lastMotionTimeStamp is still 0.
     */
    public static final double MAX_SKIP_BEFORE_TWEENING = 5;
    public static class UpdateInfo {
        public double anglePitch;
        public double angleRoll;
        public double angleYaw;
        public volatile double deltaIndex;
        public long timestamp;
        public double interval;

        public UpdateInfo() {
            anglePitch = 0.0;
            angleRoll = 0.0;
            angleYaw = 0.0;
            deltaIndex = 0;
            timestamp = 0;
            interval = 0;
        }
    }

    private UpdateInfo mUpdateInfo = new UpdateInfo();
    private BitmapDataSource mDataSource;
    private int mIndexOffset;
    private double mRotateRangeRadian;
    private int mMotionType;
    private DraweeView mDraweeView;
    private long lastMotionTimeStamp;

    public MotionMsgConsumer(DraweeView displayView) {
        mDraweeView = displayView;
    }

    private synchronized void updateMotionInfo(MotionMsg msg) {
        final long currentMotionTimeStamp = msg.timestamp;
        // sensor timestamps are in nanoseconds
        double tweening = (double) (currentMotionTimeStamp - lastMotionTimeStamp) * 1e-9;
        // Sets a floor of 10 ms on the interval; for example, 0.004 becomes 0.01, which caps
        // tweening at 0.05 s. This changes the message object that was passed in.
        if (msg.interval < 0.01) {
            msg.interval = 0.01;
        }
        tweening = Math.min(tweening, msg.interval * MAX_SKIP_BEFORE_TWEENING);

        // Rates at or below 0.03 are treated as noise and give a zero angle.
        if (Math.abs(msg.pitch) > 0.03) {
            mUpdateInfo.anglePitch = (float) (msg.pitch * tweening);
        } else {
            mUpdateInfo.anglePitch = 0.0;
        }
        if (Math.abs(msg.roll) > 0.03) {
            mUpdateInfo.angleRoll = (float) (msg.roll * tweening);
        } else {
            mUpdateInfo.angleRoll = 0.0;
        }
        if (Math.abs(msg.yaw) > 0.03) {
            mUpdateInfo.angleYaw = (float) (msg.yaw * tweening);
        } else {
            mUpdateInfo.angleYaw = 0.0;
        }
        int frameCount = (mDataSource == null) ? 0 : mDataSource.getCount();
        double deltaIndex = 0;
        switch (mMotionType) {
            case 1:
                // Example: pitch angle 0.02 rad, 60 frames, range 0.5 rad gives 2.4 frames.
                // setRotateRangeRadian must set a nonzero range first; with the default 0 the
                // division gives infinity or NaN.
                deltaIndex = mUpdateInfo.anglePitch * frameCount / mRotateRangeRadian;
                break;
            case 2:
                deltaIndex = mUpdateInfo.angleYaw * frameCount / mRotateRangeRadian;
                break;
            // by default, roll is applied.
            case 0:
            default:
                deltaIndex = mUpdateInfo.angleRoll * frameCount / mRotateRangeRadian;
                break;
        }
        // Adds to the existing delta, so moves of less than one frame build up over calls until a
        // frame is drawn.
        mUpdateInfo.deltaIndex += deltaIndex;
        lastMotionTimeStamp = currentMotionTimeStamp;
    }

    @Override
    public synchronized void onMotionChange(MotionMsg msg) {
        updateMotionInfo(msg);
        if (mDataSource != null && mDraweeView != null) {
            int lastIndex = mDraweeView.getLastDrewFrameIdx();
            // Rounds down. Last index 10 with delta -0.4 gives floor(9.6) = 9, while +0.4 gives
            // floor(10.4) = 10 and stays on the same frame.
            int index = (int) Math.floor(lastIndex + mUpdateInfo.deltaIndex);
            int frameCount = mDataSource.getCount();
            // A negative offset is treated as 0 for the lower bound.
            int minIndex = Math.max(mIndexOffset, 0);
            if (index < minIndex) {
                mUpdateInfo.deltaIndex = 0;
                index = minIndex;
            }
            frameCount = frameCount - 1;
            // With a nonnegative offset this is count - 1. With offset -5 and 40 frames it is
            // min(39, 34) = 34.
            int maxIndex = Math.min(frameCount, mIndexOffset + frameCount);
            if (index > maxIndex) {
                mUpdateInfo.deltaIndex = 0;
                index = maxIndex;
            }
            if ((mDraweeView.getLastDrewFrameIdx() != index) || !mDraweeView.hasFrameDrew()) {
                Bitmap bm = mDataSource.getBitmapByIndex(index);
                mDraweeView.draw(bm, index);
                // Drawing discards any fraction left over, so the next move starts from the new
                // frame.
                mUpdateInfo.deltaIndex = 0;
            }
        }
    }

    public void setFrameIndexOffset(int frameOffset) {
        mIndexOffset = frameOffset;
    }


    public void setMotionType(int motionType) {
        mMotionType = motionType;
    }

    public void setRotateRangeRadian(double rangeRadian) {
        mRotateRangeRadian = rangeRadian;
    }

    public synchronized void updateDataSource(BitmapDataSource dataSource) {
        if (dataSource == null) {
            mDataSource = null;
            return;
        }
        mDataSource = dataSource;
    }

    public interface DraweeView {
        void draw(Bitmap bmp, int index);

        int getLastDrewFrameIdx();

        boolean hasFrameDrew();
    }
}
