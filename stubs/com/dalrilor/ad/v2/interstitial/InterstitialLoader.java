// Stand-in for com.dalrilor.ad.v2.interstitial.InterstitialLoader of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.v2.interstitial;

public class InterstitialLoader extends com.dalrilor.ad.v2.core.AdLoader {
    public InterstitialLoader(android.content.Context p0) { super(p0, com.dalrilor.ad.internal.SlotType.INTERSTITIAL); }
    public static java.lang.Object currentLoader;
    public <R> R setListener(com.dalrilor.ad.AdEventListener p0) { return null; }
}
