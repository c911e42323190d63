// Stand-in for com.bytedance.sdk.component.utils.SensorHelper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class SensorHelper {
    public boolean register(int p0) { return false; }
    public void unregister(int p0) { }
    public static class Listener {
        public void onSensorEvent() {}
    }
    public <R> R setListener(com.bytedance.sdk.component.utils.SensorHelper.Listener p0) { return null; }
    public SensorHelper(java.lang.Object p0, int p1, java.lang.Object p2) { }
}
