// Stand-in for com.evvolin.ssp.ad.video.event.AdEventAdapter of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.video.event;

public class AdEventAdapter {
    public void onVideoProgress(int p0, long p1, long p2) {}
    public void onAdError(int p0, com.evvolin.ssp.open.AdError p1) {}
    public void onVideoStart(int p0) {}
    public void onVideoPause(int p0) {}
    public void onVideoResume(int p0) {}
    public void onVideoComplete(int p0) {}
    public void onAdShow(int p0) {}
    public void onAdClick(int p0) {}
    public void onAdSkip(int p0) {}
    public void onAdEvent(int p0, android.os.Bundle p1) {}
    public void onAdLoaded(int p0) {}
    public void onAdRendered(int p0, android.view.View p1, java.util.HashMap<java.lang.String, java.lang.String> p2) {}
    public void onAdClosed(int p0) {}
}
