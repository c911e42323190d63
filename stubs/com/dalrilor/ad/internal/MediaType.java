// Stand-in for com.dalrilor.ad.internal.MediaType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public enum MediaType {
    PREFETCH, SPLASH, NEW_SPLASH, SPLASHUNIFIED, NATIVE, INTERSTITIAL, REWARDEDVIDEO
}
