// Stand-in for com.dalrilor.ad.internal.MediaType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class MediaType {
    public static java.lang.String PREFETCH;
    public static com.dalrilor.ad.internal.AdFormat REWARDEDVIDEO;
}
