// Stand-in for com.meishu.sdk.core.utils.AdReporter of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdReporter {
    public static void report(com.meishu.sdk.meishu_ad.nativ.NativeAd2 p0) { }
}
