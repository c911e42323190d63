// Stand-in for the Taobao SDK package com.taobao.android.diva.player.feature.sensor (com.taobao.android.diva.player.feature.sensor): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.feature.sensor;

import android.content.Context;

public interface MotionDetector {

    default void pause(Object p0) {
        
    }
    void releaseAllListeners(Context p0);
    default void resume(Object p0) {
        
    }
    default boolean startMonitor(Context p0, Object p1, Object p2, float p3) {
        return false;
    }
    default void stopMonitor(Context p0, Object p1) {
        
    }
    default Object obtain(float p0, float p1, float p2) {
        return null;
    }

    public static class MotionDetectorListener {
        public void onMotionDetected(MotionDetector.MotionDegree p0, MotionDetector.Axis p1) {
            
        }
    }

    public static class Axis {
        public static final String ROLL = "ROLL";
        public static final String ALL = "ALL";
    }

    public static class MotionDegree {
        public float getDegree(Object p0) {
            return 0f;
        }
        public static Object obtain(float p0, float p1, float p2) {
            return null;
        }
    }
}
