// Stand-in for com.bytedance.sdk.openadsdk.core.zp.ak of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

/** A click's details as sent to the express view: touch points and times, view position and size. */
public class ak {
    public java.lang.CharSequence r;
    float downX, downY, upX, upY;
    long downTime, upTime;
    int x, y, width, height, toolType, source;

    public static class fx {
        private final ak info = new ak();

        public void z(float v) { info.downX = v; }
        public void G(float v) { info.downY = v; }
        public void m(float v) { info.upX = v; }
        public void d(float v) { info.upY = v; }
        public void o(long v) { info.downTime = v; }
        public void f(long v) { info.upTime = v; }
        public void e(int p0) { info.x = p0; }
        public void n(int p0) { info.y = p0; }
        public void H(int p0) { info.width = p0; }
        public void A(int p0) { info.height = p0; }
        public void j(int v) { info.toolType = v; }
        public void g(int v) { info.source = v; }
        public com.bytedance.sdk.openadsdk.core.zp.ak k() { return info; }
    }
}
