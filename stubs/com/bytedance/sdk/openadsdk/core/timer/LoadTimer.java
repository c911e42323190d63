// Stand-in for com.bytedance.sdk.openadsdk.core.timer.LoadTimer of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.timer;

public class LoadTimer {
    public boolean isEnabled() { return false; }
    public long getStartTime() { return 0L; }
    public void setResponseDuration(long p0) { }
    public void setLoadDuration(long p0) { }
    public <R> R setEndTime(long p0) { return null; }
    public long getRequestStartTime() { return 0L; }
    public <R> R setNetworkDuration(long p0) { return null; }
}
