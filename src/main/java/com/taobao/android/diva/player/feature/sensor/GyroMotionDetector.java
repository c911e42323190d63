/*
 * Tracks device rotation for several listeners, each with its own axis, range and threshold,
 * through one shared sensor registration. startMonitor adds or replaces a MotionDetectSetting in
 * the list, and it registers this object for gyroscope events only when the list goes from empty
 * to one entry. stopMonitor removes an entry and unregisters once the list is empty. On each
 * event, onSensorChanged integrates the selected axis's angular rate over the time since that
 * setting's previous event, and the setting wraps or clamps the result and notifies its listener.
 * pause and resume change one setting without touching the sensor registration.
 */
package com.taobao.android.diva.player.feature.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;

public class GyroMotionDetector implements MotionDetector, SensorEventListener {
    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, on the first call to
     * getSharedGyroMotionDetector, and class initialisation runs that construction once.
     */
    private static class GyroMotionDetectorHolder {
        private static final GyroMotionDetector INSTANCE = new GyroMotionDetector();
    }

    private static final float CIRCLE_RADIUS = (float) (Math.PI * 2);
    private static final int DEFAULT_THRESHOLD_DEGREE = 1;
    private static final float EPSILON = 1.0E-4f;
    /**
     * Dead band for gyroscope rates: getAxisValue treats any magnitude up to 0.1 as zero, so small
     * drift while the device is still does not build up in the angle.
     */
    private static final float GYROSCOPE_EPSILON = 0.1f;
    private static final float NANO_SECONDS_PER_SECONDS = 1.0E9f;
    private static final float ROTATE_RATIO = 1.0f;// 当ROTATE_RATIO=1时则是完全同步陀螺仪
    private static final String TAG = "diva_GyroMotionDetector";

    /**
     * When true, onSensorChanged maps accelerometer readings straight to an angle instead of
     * integrating rates, and stopMonitor unregisters the accelerometer rather than the gyroscope.
     */
    private boolean mUseAccelerator = false;

    /**
     * Holds one setting per listener, matched by reference; the list's size decides when the
     * sensor is registered and unregistered.
     */
    private ArrayList<MotionDetectSetting> mListenerList;

    public static GyroMotionDetector getSharedGyroMotionDetector() {
        return GyroMotionDetectorHolder.INSTANCE;
    }

    /**
     * Maps an Axis to an index of the gyroscope values array (rad/s around the device x, y and z
     * axes): PITCH reads x, ROLL reads y and YAW reads z. Any other axis, such as ALL, yields 0.
     */
    private float getAxisValue(float[] values, Axis axis) {
        float value = 0;
        switch (axis) {
            case PITCH:
                value = values[0];
                break;
            case YAW:
                value = values[2];
                break;
            case ROLL:
                value = values[1];
                break;
        }

        if (Math.abs(value) <= GYROSCOPE_EPSILON) {
            value = 0;
        }
        return value;
    }

    /**
     * Uses a different mapping from the gyroscope one: PITCH reads y, ROLL reads x and YAW reads
     * z, in m/s², with no dead band.
     */
    private float getAxisValueForAccelerometer(float[] values, Axis axis) {
        float value = 0;
        switch (axis) {
            case PITCH:
                value = values[1];
                break;
            case YAW:
                value = values[2];
                break;
            case ROLL:
                value = values[0];
                break;
        }
        return value;
    }

    /**
     * Normalises an angle into 0..360 by whole turns, so -30 becomes 330 and 725 becomes 5, while
     * exactly 360 stays 360. Only the field for the given axis gets the value and the other two
     * stay 0.
     */
    private MotionDegree getCurrentMotionDegree(float radius, Axis axis) {
        while (radius < 0) {
            radius += 360;
        }
        while (radius > 360) {
            radius -= 360;
        }
        MotionDegree motionDegree = null;
        float roll = 0, pitch = 0, yaw = 0;

        switch (axis) {
            case ROLL:
                roll = radius;
                break;
            case PITCH:
                pitch = radius;
                break;
            case YAW:
                yaw = radius;
                break;
            default:
                break;
        }
        motionDegree = MotionDegree.obtain(yaw, pitch, roll);
        return motionDegree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each setting keeps its own timestamp, so listeners added at different times integrate
        // independently.
        for (int j = 0; j < mListenerList.size(); j++) {
            MotionDetectSetting setting = mListenerList.get(j);
            Axis axis = setting.axis;
            // A null or ALL axis has no single value to integrate, so such settings are skipped,
            // and paused settings are skipped too.
            if (axis == null || axis == Axis.ALL || setting.isPaused()) {
                continue;
            }
            long timestamp = event.timestamp;
            // A timestamp of 0 marks a new or resumed setting. Its first event only records the
            // time, because there is no earlier time to measure an interval from.
            if (setting.getPrevUpdateTimeNanos() == 0) {
                setting.setPrevUpdateTimeNanos(timestamp);
                continue;
            }

            // The rate is negated before use, so a rotation the sensor reports as positive
            // decreases the setting's angle.
            float value = -getAxisValue(event.values, setting.axis);

            if (!mUseAccelerator && Math.abs(value) < EPSILON && Math.abs(value) >= 2f) {
                Log.e(TAG, "[onSensorChanged] rate :" + value + "to fast, skip to invoke callbacks.");
            } else {
                if (mUseAccelerator) {
                    float value2 = getAxisValueForAccelerometer(event.values, setting.axis);
                    // Scales the share of gravity to the top of the range: 4.905 m/s² with
                    // maxRadius 2π gives π. The result is set directly, without wrapping or
                    // clamping.
                    value2 = value2 / 9.81f * setting.maxRadius;
                    setting.setCurrentRadius(value2);
                } else {
                    // The angle change is rate times elapsed seconds: 0.5 rad/s over 20,000,000 ns
                    // gives 0.5 × 0.02 = 0.01 rad.
                    float deltaRadius = value * ROTATE_RATIO * (timestamp - setting.getPrevUpdateTimeNanos())
                            / NANO_SECONDS_PER_SECONDS; // 角速度*时间=角度
                    setting.updateMotionRadius(deltaRadius);
                }
                // The timestamp advances only after a value is applied, so the next interval is
                // measured from this event.
                setting.setPrevUpdateTimeNanos(event.timestamp);
            }
        }
    }

    @Override
    public void pause(MotionDetectorListener listener) {
        // Pauses only the first setting with this listener, and the sensor stays registered for
        // the others.
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).listener == listener) {
                mListenerList.get(i).setPaused(true);
                break;
            }
        }
    }

    @Override
    public void releaseAllListeners(Context context) {
        // Empties the list and unregisters the gyroscope; when the list is already empty, nothing
        // happens.
        if (mListenerList.size() > 0) {
            mListenerList.clear();
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor == null) {
                Log.e(TAG, "[releaseAllListeners] no gyro sensor, abort...");
                return;
            }
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void resume(MotionDetectorListener listener) {
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).listener == listener) {
                mListenerList.get(i).setPaused(false);
                // Zeroing the time makes the next event a baseline only, so the paused interval is
                // not integrated as one large delta.
                mListenerList.get(i).setPrevUpdateTimeNanos(0);
                break;
            }
        }
    }

    /**
     * 设置是否循环
     */
    public void setAllowLoop(MotionDetectorListener listener, boolean loop) {
        // Switches between wrapping and clamping for later updates, and has no effect when the
        // listener is not registered.
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).listener == listener) {
                mListenerList.get(i).setAllowLoop(loop);
                break;
            }
        }
    }

    /**
     * 往上移度数
     */
    public void setOffsetDegree(MotionDetectorListener listener, float degree) {
        // The setting adds this to its angle without wrapping or notifying, so the shift shows up
        // on the next update.
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).listener == listener) {
                mListenerList.get(i).setOffsetDegree(degree);
                break;
            }
        }
    }

    @Override
    public boolean startMonitor(Context context, MotionDetectorListener listener, Axis axis, float degreeThreshold) {
        // Uses the full 0 to 360 degree range with wrapping by default.
        return startMonitor(context, listener, axis, degreeThreshold, 0, 360f, true);
    }

    @Override
    public void stopMonitor(Context context, MotionDetectorListener listener) {
        int foundIndex = -1;
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).listener == listener) {
                foundIndex = i;
                break;
            }
        }

        if (foundIndex != -1) {
            mListenerList.remove(foundIndex);
        }

        Log.i(TAG, "stopMonitor, listener size: " + mListenerList.size());

        // Other listeners still need events, so the sensor stays registered.
        if (mListenerList.size() > 0) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (mUseAccelerator) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor == null) {
            Log.e(TAG, "[stopMonitor] no gyro sensor, abort...");
            return;
        }
        sensorManager.unregisterListener(this, sensor);
    }

    private GyroMotionDetector() {
        mListenerList = new ArrayList<MotionDetectSetting>(5);
    }

    public boolean startMonitor(Context context, MotionDetectorListener listener, Axis axis, float degreeThreshold,
                                float minDegree, float maxDegree, boolean allowLoop) {
        if (listener == null) {
            return false;
        }

        // Non-positive thresholds fall back to 1 degree, so 0 or -5 become 1.
        float realThreshold = DEFAULT_THRESHOLD_DEGREE;
        if (degreeThreshold > 0) {
            realThreshold = degreeThreshold;
        }

        // The degree bounds are stored in radians, so 360 becomes about 6.283. The setting's
        // constructor converts the threshold.
        MotionDetectSetting setting = new MotionDetectSetting.Builder().degreeThreshold(realThreshold).axis(axis)
                                                                       .minRadius((float) Math.toRadians(minDegree))
                                                                       .maxRadius((float) Math.toRadians(maxDegree))
                                                                       .allowLoop(allowLoop).listener(listener).build();
        int foundIndex = -1;
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).listener == listener) {
                foundIndex = i;
                break;
            }
        }

        // Registering a listener again replaces its setting, so its angle, timestamp and paused
        // flag start fresh.
        if (foundIndex != -1) {
            mListenerList.remove(foundIndex);
        }
        mListenerList.add(setting);

        Log.i(TAG, "startMonitor, listener size: " + mListenerList.size());

        // Only the first entry registers the sensor. Later entries share that registration and
        // return true without checking it.
        if (mListenerList.size() > 1) {
            return true;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope this returns false, but the setting added above stays in the list.
        if (sensor == null) {
            Log.e(TAG, "[startMonitor] no gyro sensor, abort...");
            return false;
        }

        // SENSOR_DELAY_UI sets the event rate, and the result of registerListener is what
        // startMonitor returns.
        boolean sensorEnable = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

        Log.i(TAG, "[startMonitor] registerListener, is sensor enable: " + sensorEnable);

        return sensorEnable;
    }
}
