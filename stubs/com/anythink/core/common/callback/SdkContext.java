// Stand-in for com.anythink.core.common.callback.SdkContext of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class SdkContext {
    private static com.anythink.core.common.callback.SdkContext getInstanceInstance;
    public static synchronized com.anythink.core.common.callback.SdkContext getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.callback.SdkContext(); return getInstanceInstance; }
    public android.content.Context getApplicationContext() { return null; }
    public android.content.Context getContext() { return null; }
}
