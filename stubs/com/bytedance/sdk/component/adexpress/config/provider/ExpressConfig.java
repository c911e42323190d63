// Stand-in for com.bytedance.sdk.component.adexpress.config.provider.ExpressConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.config.provider;

public class ExpressConfig {
    private static com.bytedance.sdk.component.adexpress.config.provider.ExpressConfig getInstanceInstance;
    public static synchronized com.bytedance.sdk.component.adexpress.config.provider.ExpressConfig getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.sdk.component.adexpress.config.provider.ExpressConfig(); return getInstanceInstance; }
    public com.bytedance.sdk.component.adexpress.config.provider.ExpressDependency getDependency() { return null; }
}
