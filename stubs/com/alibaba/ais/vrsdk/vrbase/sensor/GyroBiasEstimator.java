// Stand-in for GyroBiasEstimator from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.sensor): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.sensor;

/**
 * Estimates the gyroscope's bias from its samples. The estimation algorithm is not here: the
 * latest samples are kept, and the estimate stays uncalibrated with a zero bias.
 */
public class GyroBiasEstimator {
    private final int mode;
    private final Vector3d lastGyro = new Vector3d();
    private final Vector3d lastAccelerometer = new Vector3d();

    public GyroBiasEstimator(int mode) {
        this.mode = mode;
    }

    public void processGyroscope(Vector3d gyro, long timestampNs) {
        lastGyro.set(gyro.x, gyro.y, gyro.z);
    }

    public void processAccelerometer(Vector3d accelerometer, long timestampNs) {
        lastAccelerometer.set(accelerometer.x, accelerometer.y, accelerometer.z);
    }

    public void getEstimate(Estimate out) {
        out.state = Estimate.State.UNCALIBRATED;
        out.bias.set(0, 0, 0);
    }

    public static class Estimate {
        public State state = State.UNCALIBRATED;
        public Vector3d bias = new Vector3d();

        public enum State {
            UNCALIBRATED, CALIBRATING, CALIBRATED
        }
    }
}
