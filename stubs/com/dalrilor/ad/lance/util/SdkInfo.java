// Stand-in for com.dalrilor.ad.lance.util.SdkInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.lance.util;

public class SdkInfo {
    public static <R> R getSdkVersion() { return null; }
}
