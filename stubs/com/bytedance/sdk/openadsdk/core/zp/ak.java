// Stand-in for com.bytedance.sdk.openadsdk.core.zp.ak of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class ak {
    public static class fx {
        public void e(int p0) { }
        public void n(int p0) { }
        public void H(int p0) { }
        public void A(int p0) { }
        public com.bytedance.sdk.openadsdk.core.zp.ak k() { return null; }
    }
    public java.lang.CharSequence r;
}
