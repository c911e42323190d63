/*
 * Detects device shakes from accelerometer readings and reports them through OnShakeListener. The
 * constructor registers with the sensor service at once, and setOnShakeListener supplies the
 * callback that onSensorChanged calls. Readings are sampled at most every 60 ms, and the previous
 * reading is kept in fields. A shake is reported when the change between readings, scaled by time,
 * reaches a threshold; unregister detaches from the sensor manager.
 */
package com.taobao.trip.splash.business;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ShakeListener implements SensorEventListener {
    private static transient ISurgeon $surgeonFlag;
    private SensorManager sensorManager;
    private Context context;
    private OnShakeListener listener;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeListener(Context context) {
        this.context = context;
        register();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * If the sensor service or the accelerometer is missing, the method returns without
     * registering and raises no error.
     */
    public void register() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, event});
            return;
        }
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events that arrive within 60 ms are dropped without updating the stored reading, so
        // every delta spans at least 60 ms.
        if (timeInterval < 60) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // The magnitude of the change is divided by the elapsed milliseconds and multiplied by
        // 10000. A change of (3,4,0), magnitude 5, over 60 ms gives about 833, below 1500. At 60
        // ms, a magnitude of at least 9 is needed (9/60*10000 = 1500).
        double speed = Math.sqrt(deltaZ * deltaZ + (deltaY * deltaY + deltaX * deltaX)) / timeInterval * 10000;
        if (speed >= 1500) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, sensor, accuracy});
        }
    }

    public interface OnShakeListener {
        public void onShake();
    }

}
