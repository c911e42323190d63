// Stand-in for com.bytedance.msdk.util.AdUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.util;

public class AdUtils {
    /** Whether a cached ad can be shown: no ad is ever loaded here, so none is ready. */
    public static boolean isAdReady(java.lang.Object adUnitId, java.lang.Object adType, java.lang.Object requestType, java.lang.Object adCache, java.util.List slotSettings, java.util.concurrent.atomic.AtomicBoolean bidding, java.lang.Object loadSession, java.util.List cachedAds, java.util.List<com.bytedance.msdk.core.config.ConfigItem> configItems, java.lang.String configVersion) { return false; }
}
