/*
 * Turns device sensor readings into a compass heading in degrees and rotates one chosen map marker
 * to match. The heading comes either from the accelerometer plus the magnetic field sensor, or
 * from the orientation sensor, as fixed at construction. It is corrected for display rotation and
 * folded into about [-180, 180]. Updates are throttled to one per 200 ms and ignored when the
 * change is under 3 degrees. Callers pair registerSensorListener with unRegisterSensorListener and
 * pick the marker with setCurrentMarker.
 */
package com.alibaba.ariver.commonability.map.app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.ariver.commonability.map.app.data.Marker;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@SuppressLint("DeprecatedSdkApiDetector")
public class SensorEventHelper implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor primarySensor;
    private Sensor secondarySensor;
    /**
     * Latest readings from each sensor in accel/magnet mode; a heading is computed only once both
     * have arrived.
     */
    private float[] accelerometerValues;
    private float[] magneticValues;
    /**
     * Time of the last processed event, used for the 200 ms throttle.
     */
    private long lastSensorTime = 0;
    /**
     * Last applied heading in degrees; it starts at 0, which setCurrentMarker treats as having no
     * heading yet.
     */
    private float currentRotation = 0;
    private H5MapMarker currentMarker;
    private final boolean useAccelMagnet;

    public SensorEventHelper(Context context, boolean useAccelMagnet) {
        this.context = context;
        this.useAccelMagnet = useAccelMagnet;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (useAccelMagnet) {
            // Use Accelerometer and Magnetic
            primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            secondarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        } else {
            // Use Orientation
            primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    /**
     * Maps the display rotation to degrees, with 270 given as -90. If getRotation throws, the
     * rotation is treated as 0.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        int rotation = 0;
        try {
            rotation = display.getRotation();
        } catch (Throwable thr) {
            RVLogger.e("SensorEventHelper", thr);
        }
        switch (rotation) {
        case Surface.ROTATION_90:
            return 90;

        case Surface.ROTATION_180:
            return 180;

        case Surface.ROTATION_270:
            return -90;

            default:
            return 0;
        }
    }

    public H5MapMarker getCurrentMarker() {
        return currentMarker;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // Events within 200 ms of the last processed one are dropped. The early returns below skip
        // the timestamp update, so after them the next event is not throttled.
        if (now - lastSensorTime < 200) {
            return;
        }

        if (useAccelMagnet) {
            int type = event.sensor.getType();
            switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = event.values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = event.values;
                break;
            }
            // Both the accelerometer and the magnetic readings are needed before a rotation matrix
            // can be built.
            if (accelerometerValues == null || magneticValues == null) {
                return;
            }
            float[] values = new float[3];
            float[] R = new float[9];
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues);
            SensorManager.getOrientation(R, values);
            // The azimuth in radians becomes degrees plus the display rotation, in [0, 360). For
            // example, -π/2 at rotation 0 gives -90 + 360 = 270, which the check below turns into
            // -90.
            float x = (float) ((values[0] * 180.0F / Math.PI + 360.0 + getScreenRotationOnPhone(context)) % 360.0);
            // Adjust to keep the same with phone sensor value
            if (x > 180) {
                x -= 360;
            } else if (x < -180) {
                x += 360;
            }
            // Changes under 3 degrees are ignored. A NaN heading fails this test, so it passes
            // through and is stored as 0.
            if (Math.abs(this.currentRotation - x) < 3) {
                return;
            }
            this.currentRotation = Float.isNaN(x) ? 0 : x;
            updateMarkerRotate();
        } else {
            // Example: a heading of 350 at display rotation 90 gives 440 % 360 = 80; a heading of
            // 200 at rotation 0 gives 200, which is folded to -160.
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float x = event.values[0];
                x += getScreenRotationOnPhone(context);
                x %= 360;
                // Adjust range to [-180, 180]
                if (x > 180) {
                    x -= 360;
                } else if (x < -180) {
                    x += 360;
                }
                // The negated test also lets NaN through, where it is replaced by 0.
                if (!(Math.abs(this.currentRotation - x) < 3)) {
                    this.currentRotation = Float.isNaN(x) ? 0 : x;
                    updateMarkerRotate();
                }
            }
        }
        lastSensorTime = now;
    }

    /**
     * Registers for the same sensors the constructor chose; registration errors are logged rather
     * than thrown.
     */
    public void registerSensorListener() {
        if (sensorManager != null) {
            try {
                if (useAccelMagnet) {
                    sensorManager.registerListener(this, primarySensor, SensorManager.SENSOR_DELAY_NORMAL);
                    sensorManager.registerListener(this, secondarySensor, SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    sensorManager.registerListener(this, primarySensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            } catch (Throwable thr) {
                RVLogger.e("RVEmbedMapView" , thr);
            }
        }
    }

    public void setCurrentMarker(H5MapMarker marker) {
        this.currentMarker = marker;
        // Applies the known heading to the new marker at once. A heading of exactly 0 waits for
        // the next sensor change.
        if (currentRotation != 0) {
            updateMarkerRotate();
        }
    }

    public void unRegisterSensorListener() {
        if (sensorManager != null) {
            if (useAccelMagnet) {
                sensorManager.unregisterListener(this, primarySensor);
                sensorManager.unregisterListener(this, secondarySensor);
            } else {
                sensorManager.unregisterListener(this, primarySensor);
            }
        }
    }

    protected void updateMarkerRotate() {
        if (currentMarker == null) {
            return;
        }
        Marker marker = currentMarker.marker;
        // A marker whose data sets its own rotate value keeps it, and the sensor never overrides
        // it.
        if (marker != null && marker.rotate != null) {
            return;
        }
        // The marker angle is 360 minus the heading. For example, a heading of 90 gives 270, and a
        // heading of -90 gives 450.
        currentMarker.setRotateAngle(360.0f - currentRotation);
    }
}
