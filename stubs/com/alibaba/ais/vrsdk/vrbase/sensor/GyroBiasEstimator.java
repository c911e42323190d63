// Stand-in for GyroBiasEstimator from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.sensor): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.sensor;

public class GyroBiasEstimator {
    public GyroBiasEstimator() {
    }
    public GyroBiasEstimator(int a0) {
    }
    public void processAccelerometer(com.alibaba.ais.vrsdk.vrbase.sensor.Vector3d a0, long a1) {
    }
    public void processGyroscope(com.alibaba.ais.vrsdk.vrbase.sensor.Vector3d a0, long a1) {
    }
    public void getEstimate(Object a0) {
    }

    public static class Estimate {
        public Object state;
        public Object bias;

        public static class State {
        }
    }
}
