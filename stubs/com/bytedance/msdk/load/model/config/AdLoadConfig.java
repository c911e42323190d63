// Stand-in for com.bytedance.msdk.load.model.config.AdLoadConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.model.config;

public class AdLoadConfig {
    public <R> R getLoadParams() { return null; }
    public java.lang.Object getAdUnitId() { return null; }
}
