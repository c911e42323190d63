// Stand-in for com.bytedance.msdk.core.k.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.k;

public class k {
    public java.lang.String h() { return null; }
    public boolean zp() { return false; }
    public <R> R getAdType() { return null; }
    public int getLoadMode() { return 0; }
    public boolean isBidding() { return false; }
    public <R> R getAdUnitId() { return null; }
    public <R> R getRequestType() { return null; }
}
