// Stand-in for com.cmic.tyrz_android_common.utils.RzPackageUtils of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.utils;

public class RzPackageUtils {
    public static java.lang.Object a(android.content.Context p0) { return null; }
    public static java.lang.Object c(android.content.Context p0) { return null; }
    public static java.lang.String getAppName(android.content.Context p0) { return null; }
    public static java.lang.String getAppVersion(android.content.Context p0) { return null; }
}
