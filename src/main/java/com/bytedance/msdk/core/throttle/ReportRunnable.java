/*
 * Task that asks its AdLoader to load the ad for the stored ad id and type through loadAdnAd when
 * run.
 */
package com.bytedance.msdk.core.throttle;

class ReportRunnable implements Runnable {
    final AdLoader owner;
    final String adId;
    final String adType;

    ReportRunnable(AdLoader owner, String adId, String adType) {
        this.owner = owner;
        this.adId = adId;
        this.adType = adType;
    }

    @Override
    public void run() {
        owner.loadAdnAd(adId, adType);
    }
}
