/*
 * Process-wide singleton that reads the gyroscope on a background HandlerThread and, from a Timer,
 * pushes the latest reading to every MotionListener every 10 ms after a 33 ms delay. The sensor
 * and timer start when the first listener is added and stop when the last one is removed. Adds and
 * removes run on a single-thread executor, so they apply in call order. They hold the write lock
 * while the timer's dispatch holds the read lock. One MotionMsg object is overwritten by the
 * sensor thread and handed to every listener, so listeners see the most recent reading, not each
 * sensor event.
 */
package com.taobao.android.diva.player.feature.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MotionMsgProducer implements SensorEventListener {
    /**
     * Timer delay and period, both in milliseconds.
     */
    private final int MOTION_TASK_DELAY = 33;
    private final int MOTION_TASK_PERIOD = 10;
    private final ArrayList<MotionListener> mListeners = new ArrayList<MotionListener>();
    private static MotionMsgProducer sProducer;
    private SensorManager mSensorManager;
    private MotionMsg mMotionMsg = new MotionMsg();
    /**
     * Holds wall-clock milliseconds from System.currentTimeMillis, used to compute the interval
     * between gyroscope events.
     */
    private long prevTimeSecond;
    private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    private Timer mTimer;
    private HandlerThread mSensorThread;
    private ExecutorService mMotionMsgService;

    /**
     * Convert millisecond to second
     */
    private static final double MS2S = 1000.0;

    private MotionMsgProducer(Context context) {
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mMotionMsgService = Executors.newSingleThreadExecutor();
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context. Only
     * the application context is used, to look up the SensorManager.
     */
    public static MotionMsgProducer getMotionMsgProvider(Context context) {
        if (null == sProducer) {
            synchronized (MotionMsgProducer.class) {
                if (null == sProducer) {
                    sProducer = new MotionMsgProducer(context);
                }
            }
        }
        return sProducer;
    }

    private void startGyroAndTimer() {
        // start gyro sensor
        if (mSensorThread != null) {
            mSensorThread.quitSafely();
            mSensorThread.interrupt();
            mSensorThread = null;
        }
        mSensorThread = new HandlerThread("gyroscope_thread", Process.THREAD_PRIORITY_BACKGROUND);
        mSensorThread.start();
        Handler motionSensorHandler = new Handler(mSensorThread.getLooper());
        // Sets the baseline so that the first event's interval is measured from the moment the
        // sensor was registered.
        prevTimeSecond = System.currentTimeMillis();
        Sensor gyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Sensor callbacks arrive on the sensor thread's looper; the registration result is only
        // logged.
        boolean registerResult = mSensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME, motionSensorHandler);
        Log.i("DIVA_PLAYER", "[MotionMsgProducer] registerListener result:" + registerResult);

        // start timer, and call callback periodically
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mTimer = new Timer();
        TimerTask listenerTask = new TimerTask() {
            @Override
            public void run() {
                // The read lock keeps the listener list from changing during a dispatch, while the
                // sensor thread keeps writing mMotionMsg without locking.
                mReadWriteLock.readLock().lock();
                for (MotionListener listener : mListeners) {
                    listener.onMotionChange(mMotionMsg);
                }
                mReadWriteLock.readLock().unlock();
            }
        };
        // Fixed-rate scheduling makes delayed runs catch up rather than drift.
        mTimer.scheduleAtFixedRate(listenerTask, MOTION_TASK_DELAY, MOTION_TASK_PERIOD);
        Log.i("DIVA_PLAYER", "[MotionMsgProducer addMotionListener] start new Timer");
    }

    private void stopGyroAndTimer() {
        Sensor gyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroSensor != null) {
            Log.i("DIVA_PLAYER", "[MotionMsgProducer stopGyroAndTimer] unregister gyro sensor listener.");
            mSensorManager.unregisterListener(this, gyroSensor);
        }
        if (mSensorThread != null) {
            mSensorThread.quitSafely();
            mSensorThread.interrupt();
            mSensorThread = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void addMotionListener(final MotionListener listener) {
        if (listener == null) {
            return;
        }
        // Runs on the executor, so the caller does not block on the lock or on sensor setup.
        mMotionMsgService.execute(new Runnable() {
            @Override
            public void run() {
                mReadWriteLock.writeLock().lock();
                // Checked before the add, so only the listener that goes into an empty list starts
                // the sensor and timer.
                if (mListeners.isEmpty()){
                    startGyroAndTimer();
                }
                if (!mListeners.contains(listener)){
                    mListeners.add(listener);
                }
                mReadWriteLock.writeLock().unlock();
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE:
                // pitch roll yaw
                long currentTimeSecond = System.currentTimeMillis();
                mMotionMsg.pitch = event.values[0];
                mMotionMsg.roll = event.values[1];
                mMotionMsg.yaw = event.values[2];
                // event.timestamp is in nanoseconds, which MotionMsgConsumer converts with 1e-9.
                mMotionMsg.timestamp = event.timestamp;
                // Interval in seconds between successive gyroscope events; 20 ms gives 0.02.
                mMotionMsg.interval = (currentTimeSecond - prevTimeSecond) / 1000.0;
                prevTimeSecond = currentTimeSecond;
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void removeMotionListener(final MotionListener listener) {
        if (listener == null) {
            return;
        }
        mMotionMsgService.execute(new Runnable() {
            @Override
            public void run() {
                mReadWriteLock.writeLock().lock();
                mListeners.remove(listener);
                Log.i("DIVA_PLAYER", "[MotionMsgProducer] removeMotionListener. listener size:" + mListeners.size());
                // When the last listener is removed, the sensor, thread and timer are torn down; a
                // later add starts them again.
                if (mListeners.isEmpty()) {
                    stopGyroAndTimer();
                    Log.i("DIVA_PLAYER", "[MotionMsgProducer] gyro data timer canceled.");
                }
                mReadWriteLock.writeLock().unlock();
            }
        });
    }
}
