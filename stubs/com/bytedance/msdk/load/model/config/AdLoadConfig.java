// Stand-in for com.bytedance.msdk.load.model.config.AdLoadConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.model.config;

public class AdLoadConfig {
    /** The parameters of one load. */
    public static class LoadParams {
        public java.lang.String loadId;
    }
    private final LoadParams loadParams = new LoadParams();
    public LoadParams getLoadParams() { return loadParams; }
    public java.lang.Object getAdUnitId() { return null; }
}
