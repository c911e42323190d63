/*
 * Turns accelerometer readings into one-shot shake events. start registers an inner SensorListener
 * with the shared SensorHub; each reading is smoothed, reduced to a magnitude and compared with
 * the threshold, and the first reading that reaches it clears the running flag and calls the
 * ShakeListener2. Further shakes are ignored until resume or start sets the flag again, while stop
 * unregisters and drops the listener. A registration failure is passed on to the listener's
 * onFailed.
 */
package com.kwad.sdk.core.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.Nullable;

import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.utils.SensorHub;

/**
 * 根据加速度传感器数据检测摇晃，检测到一次后暂停，直到调用 resume
 */
public final class ShakeDetector {

    /**
     * May be null, in which case shakes are not reported and the running flag stays set.
     */
    @Nullable
    private ShakeListener2 listener;

    /**
     * Read in detectShake and written from start, resume and detectShake; volatile so a change
     * made on one thread is seen by the next sensor reading.
     */
    private volatile boolean running = true;
    private float threshold;

    @Nullable
    private SensorListener sensorListener;

    public ShakeDetector(float threshold) {
        // A zero or negative threshold falls back to 5, in the same units as the magnitude
        // computed in detectShake.
        if (threshold <= 0) {
            this.threshold = 5f;
        } else {
            this.threshold = threshold;
        }
    }

    public synchronized void resume() {
        running = true;
    }

    /**
     * Handed to SensorHub at registration; it forwards a failure to whatever listener is set at
     * that moment.
     */
    private final SensorHub.FailedCallback failedCallback = new SensorHub.FailedCallback() {
        @Override
        public void onFailed() {
            if (listener != null) {
                listener.onFailed();
            }
        }
    };

    public void setListener(@Nullable ShakeListener2 listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        if (context == null) {
            AdLog.debug("ShakeDetector", "startDetect context is null");
            return;
        }
        // Re-arms detection, so calling start again after a reported shake allows another report.
        running = true;
        // The listener is reused across start calls until stop clears it, so its filter state
        // carries over between them.
        if (sensorListener == null) {
            sensorListener = new SensorListener();
        }
        SensorHub.getInstance().registerListener(Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI, sensorListener, failedCallback);
    }

    public synchronized void stop(Context context) {
        // Does nothing for a null context or when no listener exists; clearing the field makes the
        // next start build a listener with fresh filter state.
        if (context != null && sensorListener != null) {
            SensorHub.getInstance().unregisterListener(sensorListener);
            sensorListener = null;
        }
    }

    /**
     * detectShake reads this field on every reading, so a new value applies from the next one.
     */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    final class SensorListener implements SensorEventListener {
        // 重力加速度参考向量
        private final float[] gravity = {0, 0, SENSORS_GRAVITY_EARTH};
        // 三轴加速度过滤器参数
        private static final float FILTER_C = 0.6f;

        /**
         * Last smoothed reading; all zeros means no reading has been smoothed yet.
         */
        private final float[] lastFiltered = {0f, 0f, 0f};

        private static final float SENSORS_GRAVITY_EARTH = 9.8f;
        // 判定接近静止时使用的重力加速度
        private static final float SENSORS_GRAVITY_STANDARD = 9.81f;
        private static final double SENSORS_GRAVITY_THRESHOLD = 0.01;

        public SensorListener() {
            DevelopMangerComponents components = ComponentManager.get(DevelopMangerComponents.class);
        }

        /**
         * 检测摇晃
         */
        private void detectShake(float[] values) {
            // With the default factor each new axis value is weighted 0.6 and the previous
            // smoothed one 0.4: a previous z of 9.8 and a new z of 20 give 0.6*20 + 0.4*9.8 =
            // 15.92.
            float alpha = FILTER_C;
            // 尚无上一次的过滤值时不做平滑
            if (lastFiltered[0] == 0.0F && lastFiltered[1] == 0.0F && lastFiltered[2] == 0.0F) {
                alpha = 1f;
            }
            // 低通滤波平滑三轴加速度
            values[0] = alpha * values[0] + (1.0f - alpha) * lastFiltered[0];
            values[1] = alpha * values[1] + (1.0f - alpha) * lastFiltered[1];
            values[2] = alpha * values[2] + (1.0f - alpha) * lastFiltered[2];
            // The smoothed values are written back into the caller's array and also saved, so the
            // next reading is blended with this result rather than with the raw one.
            System.arraycopy(values, 0, lastFiltered, 0, 3);
            // 当前的加速度大小
            double nowA = Math.abs(Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]));
            // 接近重力时只取与重力的差值
            if (Math.abs(nowA - SENSORS_GRAVITY_STANDARD) <= SENSORS_GRAVITY_THRESHOLD) {
                // Only a magnitude within 0.01 of 9.81 is replaced by its distance from it, so
                // 9.815 becomes 0.005; any other magnitude is compared as it is.
                nowA = Math.abs(nowA - SENSORS_GRAVITY_STANDARD);
            }
            // 如果加速度大于阈值 认为是摇晃了
            if (running) {
                // Clearing the flag before the callback makes this the only report until resume or
                // start; the 15.92 magnitude above meets the default threshold of 5 and is
                // reported.
                if (nowA >= threshold && listener != null) {
                    running = false;
                    listener.onShake(nowA);
                }
            }
        }


        @Override
        public void onSensorChanged(SensorEvent event) {
            detectShake(event.values);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

}
