// Stand-in for com.meishu.sdk.core.AdSdk of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core;

public class AdSdk {
    private static com.meishu.sdk.core.AdSdk aInstance;
    public static synchronized com.meishu.sdk.core.AdSdk a() { if (aInstance == null) aInstance = new com.meishu.sdk.core.AdSdk(); return aInstance; }
    public <R> R c() { return null; }
}
