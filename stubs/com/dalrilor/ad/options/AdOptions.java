// Stand-in for com.dalrilor.ad.options.AdOptions of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.options;

public class AdOptions {
    public AdOptions(java.lang.Object p0, int p1, java.util.HashSet p2, boolean p3) { }
}
