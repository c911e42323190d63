// Stand-in for com.dalrilor.ad.lance.util.CacheDirUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.util;

public class CacheDirUtil {
    public static void markShown(android.content.Context p0, java.lang.String p1, java.lang.String p2) { }
    public static void saveAd(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
    public static java.lang.String getDir(android.content.Context p0) { return null; }
    public static void trim(android.content.Context p0) { }
}
