// Stand-in for com.dalrilor.ad.internal.AdFormat of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class AdFormat extends com.dalrilor.ad.internal.MediaType {
    public static com.dalrilor.ad.internal.AdFormat NEW_SPLASH;
}
