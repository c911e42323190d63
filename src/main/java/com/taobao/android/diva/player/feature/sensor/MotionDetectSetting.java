/*
 * Holds one listener's tracking state: an angle in radians that is moved by deltas or set
 * directly. updateMotionRadius keeps it within minRadius..maxRadius by wrapping or clamping, and
 * the listener gets it in degrees once it has moved more than the threshold since the last report.
 * The Builder only collects constructor arguments, and any left unset stay 0, false or null. The
 * detector reads and writes the timestamp and paused flag stored here.
 */
package com.taobao.android.diva.player.feature.sensor;

public class MotionDetectSetting {
    private static final float EPSILON = 1.0E-4f;
    public final MotionDetector.Axis axis;
    private float mCurrentRadius = 0;
    private boolean mLoopMode = true;
    private long mPrevUpdateTimeNanos = 0;
    /**
     * Holds the angle at the last notification; the threshold is measured from this value, not
     * from the previous update.
     */
    private float mPrevUpdatedRadius = 0;
    private boolean mPaused = false;
    public final float maxRadius;
    public final float minRadius;
    /**
     * Gives the span that wrapping adds or subtracts, so 0..2π gives about 6.283.
     */
    public final float radiusRange;
    /**
     * Holds the threshold converted from degrees, so 1 degree is about 0.01745 rad.
     */
    public final float radiusThreshold;
    public final MotionDetector.MotionDetectorListener listener;

    public static class Builder {
        private boolean mAllowLoop;
        private MotionDetector.Axis mAxis;
        private float mDegreeThreshold;
        private MotionDetector.MotionDetectorListener mListener;
        private float mMaxRadius;
        private float mMinRadius;

        public Builder allowLoop(boolean allowLoop) {
            mAllowLoop = allowLoop;
            return this;
        }

        public Builder axis(MotionDetector.Axis axis) {
            mAxis = axis;
            return this;
        }

        public MotionDetectSetting build() {
            return new MotionDetectSetting(mAxis, mDegreeThreshold, mMinRadius, mMaxRadius, mListener, mAllowLoop);
        }

        public Builder degreeThreshold(float degreeThreshold) {
            mDegreeThreshold = degreeThreshold;

            return this;
        }

        public Builder listener(MotionDetector.MotionDetectorListener listener) {
            mListener = listener;

            return this;
        }

        public Builder maxRadius(float maxRadius) {
            mMaxRadius = maxRadius;

            return this;
        }

        public Builder minRadius(float minRadius) {
            mMinRadius = minRadius;

            return this;
        }
    }

    public MotionDetectSetting(MotionDetector.Axis axis, float degreeThreshold, float minRadius, float maxRadius,
            MotionDetector.MotionDetectorListener listener, boolean allowLoop) {
        this.axis = axis;
        this.radiusThreshold = (float) Math.toRadians(degreeThreshold);
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.radiusRange = maxRadius - minRadius;
        this.listener = listener;
        mLoopMode = allowLoop;
    }

    /**
     * Fires when the angle has moved more than the threshold since the last report, for example
     * threshold 0.01745 with 0 reported and current 0.02. The same degree value goes into all
     * three components of MotionDegree. The reported angle is stored only when a listener exists.
     */
    private void invokeListernerIfNecessary() {
        if (Math.abs(mCurrentRadius - mPrevUpdatedRadius) > radiusThreshold) {
            if (listener != null) {
                float degrees = (float) Math.toDegrees(mCurrentRadius);
                listener.onMotionDetected(MotionDetector.MotionDegree.obtain(degrees, degrees, degrees), axis);
                mPrevUpdatedRadius = mCurrentRadius;
            }
        }
    }

    public float getCurrentRadius() {
        return mCurrentRadius;
    }

    public long getPrevUpdateTimeNanos() {
        return mPrevUpdateTimeNanos;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setAllowLoop(boolean allowLoop) {
        mLoopMode = allowLoop;
    }

    /**
     * Unlike updateMotionRadius, this does no wrapping or clamping before the threshold check.
     */
    public void setCurrentRadius(float currentRadius) {
        mCurrentRadius = currentRadius;

        invokeListernerIfNecessary();
    }

    /**
     * 往上移度数
     */
    public void setOffsetDegree(float degree) {
        // Shifts the angle without wrapping, clamping or notifying, so the change is seen on the
        // next update.
        mCurrentRadius += (float) Math.toRadians(degree);
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public void setPrevUpdateTimeNanos(long prevUpdateTimeNanos) {
        mPrevUpdateTimeNanos = prevUpdateTimeNanos;
    }

    public void updateMotionRadius(float deltaRadius) {
        mCurrentRadius += deltaRadius;
        if (mLoopMode) {
            // Loop mode adds or subtracts whole ranges, so with 0..2π a value of 6.5 becomes about
            // 0.217. The radiusRange guard stops these loops when the range is zero or tiny, which
            // leaves the value out of range.
            while (mCurrentRadius > maxRadius && radiusRange > EPSILON) {
                mCurrentRadius -= radiusRange;
            }
            while (mCurrentRadius < minRadius && radiusRange > EPSILON) {
                mCurrentRadius += radiusRange;
            }
        } else {
            // Without looping, the angle is clamped to the bounds.
            mCurrentRadius = mCurrentRadius > maxRadius ? maxRadius : mCurrentRadius;
            mCurrentRadius = mCurrentRadius < minRadius ? minRadius : mCurrentRadius;
        }

        invokeListernerIfNecessary();
    }
}
