// Stand-in for com.evvolin.ssp.open.splash.UBiXSplashManager of the UBiX ad SSP SDK (not served): keeps its placement and listener; no ad server is reachable, so a load reports onAdLoadFailed and nothing is shown.
package com.evvolin.ssp.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.evvolin.ssp.open.AdError;

public class UBiXSplashManager {
    private String placementId;
    private UBiXSplashAdListener listener;
    private int timeoutMs;

    /** Sets up the placement and listener (the Activity form is the same). */
    public void b(Context context, String placementId, UBiXSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sets up and loads at once. */
    public void b(android.app.Activity activity, String placementId, UBiXSplashAdListener listener) {
        b((Context) activity, placementId, listener);
        loadAd();
    }

    public void c(int timeoutMs) { this.timeoutMs = timeoutMs; }

    public void loadAd() {
        final UBiXSplashAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdLoadFailed(AdError.notAvailable()));
        }
    }

    /** show: there is never a loaded ad. */
    public void a(ViewGroup container) {
    }

    public long getPrice() { return 0L; }
}
