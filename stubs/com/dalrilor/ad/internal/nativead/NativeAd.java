// Stand-in for com.dalrilor.ad.internal.nativead.NativeAd of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.nativead;

public class NativeAd {
    public java.lang.String getImageUrl() { return null; }
}
