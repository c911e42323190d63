// Stand-in for com.dalrilor.ad.internal.SlotType of the ad SDK (not served): the kinds of ad slot.
package com.dalrilor.ad.internal;

public enum SlotType {
    SPLASH, NEW_SPLASH, SPLASHUNIFIED, NATIVE, INTERSTITIAL, REWARDEDVIDEO
}
