// Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAd of the TopOn (AnyThink) ad SDK (not served): keeps its placement, listener and extras; no ad network is reachable, so a load reports onRewardedVideoAdFailed and no ad is ever ready.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdRevenueListener revenueListener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }
    public void c(ATRewardVideoListener listener) { setAdListener(listener); }
    public void d(ATAdRevenueListener listener) { this.revenueListener = listener; }

    public void setLocalExtra(Map<String, Object> extra) {
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public void e(Map<String, Object> extra) { setLocalExtra(extra); }

    /** Reports onRewardedVideoAdFailed on the main thread. */
    public void load() {
        final ATRewardVideoListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onRewardedVideoAdFailed(ErrorCode.notAvailable()));
        }
    }

    public void b() { load(); }

    public boolean isAdReady() { return false; }
    public boolean a() { return isAdReady(); }

    /** There is never an ad to show. */
    public void show(Activity activity) {
    }

    public void f(Activity activity) { show(activity); }
}
