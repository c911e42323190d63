// Stand-in for com.meishu.sdk.core.utils.AdNetworkUtil of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdNetworkUtil {
    public static void sendRequest(java.lang.Object p0, java.lang.String p1, com.meishu.sdk.core.utils.ExposureCallback p2) { }
    public static void sendLossNotice(java.lang.Object p0, java.lang.Object p1, java.util.Map p2) { }
    public static void sendWinNotice(java.lang.Object p0, java.lang.Object p1, java.util.Map p2) { }
    /** Fetches the media of the ad: no ad media is fetched here. */
    public static void loadMedia(java.lang.String url, com.meishu.sdk.platform.ms.RewardVideoShowCallback callback) { }
}
