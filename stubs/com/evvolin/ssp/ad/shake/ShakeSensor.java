// Stand-in for com.evvolin.ssp.ad.shake.ShakeSensor of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.shake;

public class ShakeSensor {
    public ShakeSensor(android.content.Context p0, double p1, int[] p2, int p3, double p4) { }
    public ShakeSensor(android.content.Context p0, double p1, int p2, double p3) { }
    public <R> R setShakeImage(android.widget.ImageView p0) { return null; }
    public void stop() { }
    public void release() { }
    public static class ShakeListener2 {
        public void onShakeData(android.os.Bundle p0) {}
        public void onShake(float p0, float p1) {}
    }
    public void start(com.evvolin.ssp.ad.shake.ShakeSensor.ShakeListener2 p0) { }
}
