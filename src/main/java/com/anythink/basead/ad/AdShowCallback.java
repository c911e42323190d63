/*
 * Relays an OfferLoader's start, success and error events to a BaseAdView and an optional
 * AdStatusListener. On success the loaded offer is stored on the view and run through
 * OfferActionUtils before the view's completion and the listener's onSuccess. Errors go to
 * BaseAdView.dispatchLoadFailure with false, where AdLoadCallback passes true.
 */
package com.anythink.basead.ad;

import com.anythink.basead.f.e.loader.OfferLoader;
import com.anythink.basead.click.OfferActionUtils;
import com.anythink.basead.data.AdError2;
import com.anythink.basead.params.TouchInfo;
import com.anythink.basead.listener.AdStatusListener;
import com.anythink.core.common.model.OnlineApiOffer;

final class AdShowCallback implements OfferLoader.OfferLoadCallback {
    final BaseAdView adView;
    final AdStatusListener listener;

    AdShowCallback(BaseAdView baseAdView, AdStatusListener adStatusListener) {
        this.adView = baseAdView;
        this.listener = adStatusListener;
    }

    @Override // com.anythink.basead.f.e.loader.OfferLoader.OfferLoadCallback
    public final void onLoadStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override // com.anythink.basead.f.e.loader.OfferLoader.OfferLoadCallback
    public final void onLoadSuccess(OnlineApiOffer offerItem) {
        this.adView.offerInfo = offerItem;
        OfferActionUtils.handleOfferAction(33, offerItem, new TouchInfo(this.adView.cacheInfo, ""));
        BaseAdView.onLoadCompleted(this.adView);
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    @Override // com.anythink.basead.f.e.loader.OfferLoader.OfferLoadCallback
    public final void onLoadError(OnlineApiOffer offerItem, AdError2 adError) {
        // Unlike onLoadSuccess, this method itself sends nothing to the listener; the listener is
        // passed on to dispatchLoadFailure.
        BaseAdView.dispatchLoadFailure(this.adView, offerItem, adError, this.listener, false);
    }
}
