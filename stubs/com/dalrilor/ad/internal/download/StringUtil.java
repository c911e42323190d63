// Stand-in for com.dalrilor.ad.internal.download.StringUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class StringUtil {
    public static boolean isEmpty(java.lang.String p0) { return false; }
}
