// Stand-in for com.anythink.splashad.api.ATSplashAd of the TopOn (AnyThink) ad SDK (not served): keeps its placement, listener and extras; no ad network is reachable, so a load reports onNoAdError and no ad is ever ready.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final int fetchTimeout;
    private ATSplashAdListener listener;
    private ATAdRevenueListener revenueListener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATSplashAd(Activity activity, String placementId, ATSplashAdListener listener, int fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    /** setAdListener */
    public void c(ATSplashAdListener listener) { this.listener = listener; }

    /** setAdRevenueListener */
    public void d(ATAdRevenueListener listener) { this.revenueListener = listener; }

    /** setLocalExtra */
    public void e(Map<String, Object> extra) {
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    /** loadAd: reports onNoAdError on the main thread. */
    public void b() {
        final ATSplashAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNoAdError(ErrorCode.notAvailable()));
        }
    }

    /** isAdReady */
    public boolean a() { return false; }

    /** show: there is never an ad to show. */
    public void f(Activity activity, ViewGroup container) {
    }
}
