// Stand-in for com.evvolin.ssp.open.interstitial.UBiXInterstitialManager of the UBiX ad SSP SDK (not served): keeps its placement and listener; no ad server is reachable, so a load reports onAdLoadFailed and no ad is ever valid.
package com.evvolin.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvolin.ssp.open.AdError;

public class UBiXInterstitialManager {
    private String placementId;
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String placementId, UBiXInterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        final UBiXInterstitialAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(AdError.notAvailable()));
        }
    }

    public boolean isValid() { return false; }
    public long getPrice() { return 0L; }
    public void showAd(Activity activity) { }
    public void destroy() { listener = null; }
}
