// Stand-in for com.cmic.data.sdk.log.NetworkUtils of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.data.sdk.log;

public class NetworkUtils {
    public static char[] getNetworkType(android.content.Context p0) { return null; }
}
