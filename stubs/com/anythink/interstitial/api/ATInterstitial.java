// Stand-in for com.anythink.interstitial.api.ATInterstitial of the TopOn (AnyThink) ad SDK (not served): keeps its placement, listener and extras; no ad network is reachable, so a load reports onInterstitialAdLoadFail and no ad is ever ready.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitial {
    /** The ad listener (an ATInterstitialListener) that the caller sets. */
    public Object d;
    private final String placementId;
    private ATAdRevenueListener revenueListener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATInterstitial(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** setAdRevenueListener */
    public void d(ATAdRevenueListener listener) { this.revenueListener = listener; }

    /** setLocalExtra */
    public void e(HashMap<String, Object> extra) {
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    /** load: reports onInterstitialAdLoadFail on the main thread. */
    public void c() {
        if (d instanceof ATInterstitialListener) {
            final ATInterstitialListener l = (ATInterstitialListener) d;
            new Handler(Looper.getMainLooper()).post(() -> l.onInterstitialAdLoadFail(ErrorCode.notAvailable()));
        }
    }

    /** isAdReady */
    public boolean b() { return false; }

    /** show: there is never an ad to show. */
    public void f(Activity activity) {
    }
}
