// Stand-in for com.anythink.nativead.api.ATNative of the TopOn (AnyThink) ad SDK (not served): keeps its placement, listener and extras; no ad network is reachable, so a request reports onNativeAdLoadFail and no ad is cached.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** setLocalExtra */
    public void e(Map<String, Object> extra) {
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    /** makeAdRequest: reports onNativeAdLoadFail on the main thread. */
    public void d() {
        final ATNativeNetworkListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNativeAdLoadFail(ErrorCode.notAvailable()));
        }
    }

    /** checkValidAdCaches: nothing is ever cached. */
    public List<ATAdInfo> a() { return new ArrayList<>(); }

    /** getNativeAd: no ad. */
    public NativeAd c(ATShowConfig config) { return null; }
}
