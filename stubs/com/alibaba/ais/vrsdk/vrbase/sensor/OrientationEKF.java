// Stand-in for OrientationEKF from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.sensor): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.sensor;

public class OrientationEKF {
    private com.alibaba.ais.vrsdk.vrbase.sensor.Vector3d gyroBiasValue;
    public void processAcceleration(float[] a0, long a1) {
    }
    public void processGyro(float[] a0, long a1) {
    }
    public double[] getRotationMatrix() {
        return null;
    }
    public void setGyroBias(com.alibaba.ais.vrsdk.vrbase.sensor.Vector3d a0) {
        this.gyroBiasValue = a0;
    }
}
