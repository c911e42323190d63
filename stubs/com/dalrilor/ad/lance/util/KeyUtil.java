// Stand-in for com.dalrilor.ad.lance.util.KeyUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.util;

public class KeyUtil {
    public static java.lang.Object getKey() { return null; }
}
