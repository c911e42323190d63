// Stand-in for com.dalrilor.ad.model.util.StreamUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model.util;

public class StreamUtil {
    public static java.lang.String readString(java.io.InputStream p0) { return null; }
}
