/*
 * Detects shakes by watching the default accelerometer and calling the registered OnShakeListener
 * when readings change fast enough. The constructor stores the context and calls start, which
 * registers this object at game rate; stop unregisters it. Each accepted event updates the last
 * reading and timestamp, so speed is always measured against the previous accepted sample. Each
 * method first checks $surgeonFlag and, when InstrumentAPI.support accepts its id, hands the call
 * to surgeon$dispatch instead of running its body.
 */
package mivevan.android.jsbridge.plugin.shake;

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

    private Sensor sensor;

    private OnShakeListener onShakeListener;

    private Context context;

    /**
     * Previous accepted reading and its time in ms; both start at zero, so the first event is
     * measured against time zero and yields a tiny speed.
     */
    private float lastX, lastY, lastZ;

    private long lastTime;


    public ShakeListener(Context context) {
        this.context = context;
        start();

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this,event});
            return;
        }

        long nowTime = System.currentTimeMillis();

        long diffTime = nowTime - lastTime;

        // Events closer than 60 ms to the last accepted one are dropped without touching the
        // stored reading.
        if (diffTime < 60) return;


        lastTime = nowTime;

        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];

        float dx = (currentX - lastX);
        float dy = (currentY - lastY);
        float dz = (currentZ - lastZ);

        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        double deltaX = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Distance per millisecond scaled by 10000; for example a change of 30 over 100 ms gives
        // 30 / 100 * 10000 = 3000, exactly the threshold.
        deltaX = (deltaX / diffTime) * 10000.0;

        if (deltaX >= 3000) {
            onShakeListener.onShake();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, sensor, accuracy});
        }
    }

    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this,listener});
            return;
        }

            this.onShakeListener = listener;

    }

    public void start() {
        if(InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return ;
        }
        //获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            //获得加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        //注册
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
