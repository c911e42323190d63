// Stand-in for com.bytedance.msdk.core.k.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.k;

public class k {
    public java.lang.String h() { return null; }
    public com.bytedance.msdk.core.k.k zp() { return this; }
    public <R> R getAdType() { return null; }
    public <R> R getLoadMode() { return null; }
}
