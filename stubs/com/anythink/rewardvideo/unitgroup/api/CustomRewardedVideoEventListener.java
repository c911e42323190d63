// Stand-in for com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener of the TopOn (AnyThink) ad SDK (not served): the events a rewarded-video adapter reports.
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {
    default <R> R k(java.lang.String p0, java.lang.String p1) { return null; }
    default <R> R l() { return null; }
    default <R> R f() { return null; }
    default <R> R p() { return null; }
    default <R> R n() { return null; }
    default <R> R r() { return null; }
}
