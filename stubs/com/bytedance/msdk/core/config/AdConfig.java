// Stand-in for com.bytedance.msdk.core.config.AdConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.config;

public class AdConfig {
    public int getInt(int p0) { return 0; }
    public java.lang.String getVersion() { return null; }
}
