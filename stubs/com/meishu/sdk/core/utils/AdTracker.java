// Stand-in for com.meishu.sdk.core.utils.AdTracker of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdTracker {
    /** Sends a tracking event of the ad: the ad service is not reached here, so nothing is sent. */
    public static void track(java.lang.Object trackInfo, int event) { }
}
