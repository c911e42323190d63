// Stand-in for the 3D-view player SDK (com.taobao.android.diva.player.feature.sensor): the contract of a device-motion detector, its axes and the degrees it reports.
package com.taobao.android.diva.player.feature.sensor;

import android.content.Context;

public interface MotionDetector {
    void pause(MotionDetectorListener listener);

    void releaseAllListeners(Context context);

    void resume(MotionDetectorListener listener);

    boolean startMonitor(Context context, MotionDetectorListener listener, Axis axis, float degreeThreshold);

    void stopMonitor(Context context, MotionDetectorListener listener);

    interface MotionDetectorListener {
        void onMotionDetected(MotionDegree degree, Axis axis);
    }

    enum Axis {
        PITCH,
        YAW,
        ROLL,
        ALL
    }

    /** The rotation about each axis. */
    class MotionDegree {
        private final float yaw;
        private final float pitch;
        private final float roll;

        private MotionDegree(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public static MotionDegree obtain(float yaw, float pitch, float roll) {
            return new MotionDegree(yaw, pitch, roll);
        }

        /** The rotation about the axis; 0 for ALL, which is no single axis. */
        public float getDegree(Axis axis) {
            switch (axis) {
                case YAW:
                    return yaw;
                case PITCH:
                    return pitch;
                case ROLL:
                    return roll;
                default:
                    return 0f;
            }
        }
    }
}
