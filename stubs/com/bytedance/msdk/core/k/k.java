// Stand-in for com.bytedance.msdk.core.k.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.k;

public class k {
    public java.lang.String h() { return null; }
    public boolean zp() { return false; }
    public int getAdType() { return 0; }
    public int getLoadMode() { return 0; }
    public boolean isBidding() { return false; }
    public java.lang.String getAdUnitId() { return null; }
    public int getRequestType() { return 0; }
}
