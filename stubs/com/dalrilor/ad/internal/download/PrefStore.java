// Stand-in for com.dalrilor.ad.internal.download.PrefStore of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class PrefStore {
    public static void putString(android.content.Context p0, java.lang.String p1, java.lang.String p2) { }
}
