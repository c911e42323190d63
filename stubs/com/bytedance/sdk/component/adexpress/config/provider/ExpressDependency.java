// Stand-in for com.bytedance.sdk.component.adexpress.config.provider.ExpressDependency of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.config.provider;

public class ExpressDependency {
    public java.util.concurrent.ExecutorService getExecutorService() { return null; }
    public android.content.Context getContext() { return null; }
}
