/*
 * Receives the outcome of one ad request and routes it to a BaseAdView and an optional
 * AdStatusListener, timing the request in AdTimeTracker under its request id. onAdLoaded stamps
 * when the offer arrived, registers resource-type-1 offers with AdCacheManager, calls onStart and
 * fires any tracking URLs. onAdLoadFailed and onAdShown each stamp a finish time, report the load
 * through AdReporter with a success flag and drop the stats entry. They then hand off to
 * BaseAdView for failure or completion.
 */
package com.anythink.basead.ad;

import android.text.TextUtils;

import com.anythink.basead.ad.request.AdRequester;
import com.anythink.basead.splash.AdStateListener;
import com.anythink.basead.click.AdTypeChecker;
import com.anythink.basead.click.OfferActionUtils;
import com.anythink.basead.click.extra.ExtraTracker;
import com.anythink.basead.data.AdError2;
import com.anythink.basead.params.TouchInfo;
import com.anythink.basead.listener.AdStatusListener;
import com.anythink.core.common.cache.AdCacheManager;
import com.anythink.core.common.cache2.AdReporter;
import com.anythink.core.common.cache2.AdTimeTracker;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.util.CacheChecker;
import com.anythink.core.common.util.TrackingSender;

final class AdLoadCallback implements AdRequester.LoadCallback {
    final BaseAdView adView;
    final String requestId;
    final AdStatusListener listener;

    AdLoadCallback(BaseAdView baseAdView, String requestId, AdStatusListener adStatusListener) {
        this.adView = baseAdView;
        this.requestId = requestId;
        this.listener = adStatusListener;
    }

    @Override // com.anythink.basead.ad.request.AdRequester.LoadCallback
    public final void onAdLoaded(OfferInfo offerInfo) {
        // Marks the arrival time on the stats entry for this request id; the report in
        // onAdLoadFailed or onAdShown reads that same entry later.
        AdTimeTracker.getInstance().getOrCreateStats(this.requestId).offerReceivedTime = System.currentTimeMillis();
        // Only resource type 1 goes to the cache manager, which is initialised first; an offer
        // whose resource URL CacheChecker already finds is added as cached, any other through
        // addOffer.
        if (offerInfo.getResourceType() == 1) {
            AdCacheManager.getInstance().init();
            if (CacheChecker.isCached(this.adView.context, offerInfo.getResourceUrl())) {
                offerInfo.getOfferId();
                offerInfo.getResourceUrl();
                AdCacheManager.getInstance().addCachedOffer(offerInfo);
            } else {
                offerInfo.getOfferId();
                offerInfo.getResourceUrl();
                AdCacheManager.getInstance().addOffer(offerInfo);
            }
        }
        if (this.listener != null) {
            this.listener.onStart();
        }
        // TextUtils.isEmpty is true for null and for an empty string, so either value skips the
        // send; the extra tracking URL below is checked the same way.
        if (!TextUtils.isEmpty(offerInfo.getTrackingUrl())) {
            TrackingSender.getInstance().sendTracking(GlobalConfig2.getInstance().getContext(), offerInfo.getTrackingUrl());
        }
        if (!TextUtils.isEmpty(offerInfo.getExtraTrackingUrl())) {
            ExtraTracker.getInstance().sendExtra(GlobalConfig2.getInstance().getContext(), offerInfo.getExtraTrackingUrl());
        }
    }

    @Override // com.anythink.basead.ad.request.AdRequester.LoadCallback
    public final void onAdLoadFailed(OfferInfo offerInfo, AdError2 adError) {
        AdTimeTracker.getInstance().getOrCreateStats(this.requestId).finishTime = System.currentTimeMillis();
        // The third argument is set only when adCount is zero: "0" if caching is off, "1" if it is
        // on; any other count gives "". For example adCount 0 with adCacheEnabled true passes "1",
        // and adCount 2 passes "". The false flag marks a failed load.
        AdReporter.reportLoad(offerInfo, this.adView.cacheInfo, TextUtils.equals(String.valueOf(this.adView.cacheInfo.adCount), "0") ? !this.adView.cacheInfo.adCacheEnabled ? "0" : "1" : "", AdTimeTracker.getInstance().getOrCreateStats(this.requestId), false, AdTypeChecker.checkAdType(offerInfo, this.adView.cacheInfo));
        // Removed only after the report, which reads the stats passed to it.
        AdTimeTracker.getInstance().removeStats(this.requestId);
        BaseAdView.dispatchLoadFailure(this.adView, offerInfo, adError, this.listener, true);
    }

    @Override // com.anythink.basead.ad.request.AdRequester.LoadCallback
    public final void onAdShown(OfferInfo offerInfo, AdStateListener adStateListener) {
        this.adView.offerInfo = offerInfo;
        this.adView.displayController = this.adView.createDisplayController(offerInfo, this.adView.cacheInfo, null);
        OfferActionUtils.handleOfferAction(33, offerInfo, new TouchInfo(this.adView.cacheInfo, ""));
        AdTimeTracker.getInstance().getOrCreateStats(this.requestId).finishTime = System.currentTimeMillis();
        AdReporter.reportLoad(offerInfo, this.adView.cacheInfo, TextUtils.equals(String.valueOf(this.adView.cacheInfo.adCount), "0") ? !this.adView.cacheInfo.adCacheEnabled ? "0" : "1" : "", AdTimeTracker.getInstance().getOrCreateStats(this.requestId), true, AdTypeChecker.checkAdType(offerInfo, this.adView.cacheInfo));
        AdTimeTracker.getInstance().removeStats(this.requestId);
        // Completion runs on the view before the listener hears onSuccess.
        BaseAdView.onLoadCompleted(this.adView);
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }
}
