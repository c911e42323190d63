/*
 * Interstitial form of BaseAdView that takes its view from the display controller, returning null
 * until a controller exists, and clears its container view on release.
 */
package com.anythink.basead.ad;

import android.content.Context;
import android.view.View;

import com.anythink.core.common.model.AdCacheInfo;

public final class InterstitialAdView extends BaseAdView {
    public InterstitialAdView(Context context, Callback callback, AdCacheInfo cacheInfo) {
        super(context, callback, cacheInfo);
    }

    public final View getView() {
        if (displayController != null) {
            return displayController.getView(context);
        }
        return null;
    }

    @Override // com.anythink.basead.ad.BaseAdView
    public final void release() {
        super.release();
        // Cleared only after the base release has run.
        this.containerView = null;
    }
}
