// Stand-in for com.anythink.core.common.callback.GlobalConfig2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

/**
 * Every method here ignores its arguments: getInstance lazily creates one shared instance under a
 * class lock, runnables are never run, and all other calls do nothing or return null, zero or
 * false in this stub.
 */
public class GlobalConfig2 {
    private static com.anythink.core.common.callback.GlobalConfig2 getInstanceInstance;
    public static synchronized com.anythink.core.common.callback.GlobalConfig2 getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.callback.GlobalConfig2(); return getInstanceInstance; }
    public static void runOnBackgroundThread(java.lang.Runnable p0) { }
    public <R> R getAppId() { return null; }
    public java.lang.String getAppKey() { return null; }
    public int getDefaultTimeout() { return 0; }
    public android.content.Context getContext() { return null; }
    public com.anythink.core.common.callback.OfferDispatcher getOfferDispatcher() { return null; }
    public com.anythink.core.common.model.AppSetting getAppSetting() { return null; }
    public void runOnMainThread(java.lang.Runnable p0) { }
    public com.anythink.core.common.callback.ExHandlerProvider getExHandlerProvider() { return null; }
    public android.app.Activity getCurrentActivity() { return null; }
    public boolean isForeground() { return false; }
    public void runInBackground(java.lang.Runnable p0) { }
    public void post(java.lang.Runnable p0) { }
    public android.content.Context getAppContext() { return null; }
    public com.anythink.core.common.callback.SequenceHandler getSequenceHandler() { return null; }
    public void initIfNeeded() { }
    public java.lang.CharSequence getDomain() { return null; }
    public <R> R setDomain(java.lang.String p0) { return null; }
    public com.anythink.core.common.config.GlobalListener getGlobalListener() { return null; }
    public <R> R setSdkConfig(com.anythink.core.config.SdkConfig p0) { return null; }
    public java.util.Map getCustomMap() { return null; }
    public void refresh() { }
    public boolean isFeatureEnabled(java.lang.String p0) { return false; }
    public long getCacheSizeLimit(int p0) { return 0; }
    public com.anythink.core.common.callback.LocalSetting getLocalSetting() { return null; }
    public boolean isSdkReady() { return false; }
    public boolean isDisabled() { return false; }
    public <R> R setAppForeground(boolean p0) { return null; }
    public <R> R setCurrentActivity(android.app.Activity p0) { return null; }
    public <R> R post(java.lang.Object p0) { return null; }
    public boolean isCapCheckDisabled() { return false; }
}
