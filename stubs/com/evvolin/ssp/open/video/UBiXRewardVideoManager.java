// Stand-in for com.evvolin.ssp.open.video.UBiXRewardVideoManager of the UBiX ad SSP SDK (not served): keeps its placement and listener; no ad server is reachable, so a load reports onError and no ad is ever valid.
package com.evvolin.ssp.open.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvolin.ssp.open.AdError;

public class UBiXRewardVideoManager {
    private String placementId;
    private UBiXRewardVideoAdListener listener;

    public void loadRewardVideoAd(Context context, String placementId, UBiXRewardVideoAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        final UBiXRewardVideoAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(AdError.notAvailable()));
        }
    }

    public boolean isValid() { return false; }
    public double getPrice() { return 0d; }
    public void showRewardVideo(Activity activity) { }
    public void destroy() { listener = null; }
}
