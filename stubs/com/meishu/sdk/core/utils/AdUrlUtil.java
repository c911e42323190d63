// Stand-in for com.meishu.sdk.core.utils.AdUrlUtil of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdUrlUtil {
    public static java.lang.String replaceScreenSize(java.lang.String p0, int p1, int p2) { return null; }
    public static void appendTimeLog(java.lang.String[] p0, java.lang.String p1) { }
    public static java.lang.String toTrackUrl(java.lang.String p0) { return null; }
    public static java.lang.String replaceMacros(java.lang.String p0, java.lang.Object p1, com.meishu.sdk.core.ad.AdType p2) { return null; }
}
