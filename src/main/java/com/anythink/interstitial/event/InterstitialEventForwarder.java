/*
 * Relays lifecycle callbacks from a custom interstitial adapter to the app's listener, the event
 * dispatchers and trackers, and an optional status callback, which the constructor binds to the
 * adapter and this forwarder. State passes between callbacks through fields. A video error or
 * video end sets closeReason, which close later prefers as the close type. The first accepted show
 * sets impressionTracked and records wall-clock and elapsed times, which close uses for a duration
 * report. Video error, show and close each end by dropping or saving placement cache data and
 * calling reportOfferEvent with event types 7, 6 and 18, which may start a fresh load; close also
 * releases and destroys the adapter before notifying the listener.
 */
package com.anythink.interstitial.event;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.OfferCacheManager;
import com.anythink.core.common.PlacementConfig;
import com.anythink.core.common.callback.InterstitialAdInfo;
import com.anythink.core.common.callback.SdkContext;
import com.anythink.core.common.cache2.AdEventDispatcher;
import com.anythink.core.common.cache2.ImpressionTracker;
import com.anythink.core.common.cache2.TrackingHelper;
import com.anythink.core.common.model.CachedOffer;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.RequestParams;
import com.anythink.core.common.util.AdDisplayManager;
import com.anythink.core.common.util.AdStateManager;
import com.anythink.core.common.util.EventTracker;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.Map;

public final class InterstitialEventForwarder implements CustomInterstitialEventListener {
    ATInterstitialListener listener;
    CustomInterstitialAdapter adapter;
    private final InterstitialStatusCallback statusCallback;

    /**
     * Zero means unset. A video error stores 99, and a video end stores 3 when the adapter's
     * dismiss type is 0. The later call wins, so an end after an error replaces 99 with 3. Close
     * uses any non-zero value ahead of the adapter's dismiss type.
     */
    int closeReason = 0;
    boolean callbackEnabled; // cleared after a play error on design mode 66, which suppresses the video start callback
    /**
     * Set by the first show that passes the AdStateManager checks and never cleared here, so
     * repeated show callbacks from the adapter record only one impression.
     */
    boolean impressionTracked;
    /**
     * Stays 0 until a show is recorded, which is how close decides whether to send a show-duration
     * report.
     */
    long showTimeMillis;
    /**
     * Elapsed-realtime counterpart of showTimeMillis; close subtracts it from the current elapsed
     * time, so a change to the wall clock does not distort the duration.
     */
    long showElapsedMillis;

    public InterstitialEventForwarder(CustomInterstitialAdapter adapter, ATInterstitialListener listener, InterstitialStatusCallback statusCallback) {
        this.listener = listener;
        this.adapter = adapter;
        callbackEnabled = true;
        this.statusCallback = statusCallback;
        // Binding only happens with a non-null callback, and every later use checks statusCallback
        // for null, so a forwarder without one still works.
        if (this.statusCallback != null) {
            statusCallback.bind(adapter, this);
        }
    }

    /**
     * Returns the adapter's tracking offer with show and source indexes taken from the status
     * callback, except in state 0, where they are forced to 0 and -1. With no callback, or a null
     * offer, the offer is returned untouched.
     */
    private Offer prepareTrackingInfo() {
        Offer offer = adapter.getTrackingInfo();
        if (offer != null && statusCallback != null) {
            if (statusCallback.getState() == 0) {
                offer.setShowIndex(0);
                offer.setSourceIndex(-1);
            } else {
                offer.setShowIndex(statusCallback.getShowIndex());
                offer.setSourceIndex(statusCallback.getSourceIndex());
            }
        }
        return offer;
    }

    /**
     * Drops the cached offer for the id and hands the placement config the offers that remain,
     * passing the removed entry's key. An empty id, or an id with no cached offer, leaves
     * everything as it is.
     */
    private static void clearCachedOffer(String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            CachedOffer cachedOffer = OfferCacheManager.getInstance().getCachedOffer(requestId);
            if (cachedOffer != null) {
                OfferCacheManager.getInstance().removeCachedOffer(requestId);

                PlacementConfig placementConfig = PlacementConfig.getInstance(SdkContext.getInstance().getApplicationContext(), requestId, "3");

                placementConfig.updateCachedOffers(OfferCacheManager.getInstance().getRemainingOffers(requestId, cachedOffer.getKey()));
            }
        }
    }

    /**
     * Starts a new load of the placement if it allows one for the given event type.
     *
     * @param cache Placement ID.
     * @param type  Event type, such as show, play error or close.
     */
    private static void reportOfferEvent(final String cache, final int type) {
        if (!TextUtils.isEmpty(cache)) {
            Context context = SdkContext.getInstance().getContext();
            PlacementConfig placementConfig = PlacementConfig.getInstance(context, cache, "3");
            // The placement decides for each event type whether a reload is allowed; when it
            // refuses, no request is built.
            if (!placementConfig.canReload(null, type)) {
                return;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.setContext(context);
            requestParams.requestType = type;
            // Reuses the placement's stored ad request when it has one, so the reload is sent with
            // the same request settings.
            if (placementConfig.getAdRequest() != null) {
                requestParams.setAdRequest(placementConfig.getAdRequest());
            }
            placementConfig.loadAd(context, "3", cache, requestParams, null);
        }
    }

    @Override
    public final void onDeeplinkCallback(boolean success) {
        // Only listeners that implement the extended interface get the deeplink result; the
        // tracking below runs for any listener, or for none.
        if (listener != null) {
            if (listener instanceof ATInterstitialExListener) {
                ((ATInterstitialExListener) listener).onDeeplinkCallback(InterstitialAdInfo.fromAdapter(adapter), success);
            }
        }
        if (adapter != null) {
            String status;
            if (success) {
                status = "success";
            } else {
                status = "fail";
            }
            EventTracker.track(adapter.getTrackingInfo(), "deeplink", status, "");
        }
    }

    @Override
    public final void onInterstitialAdVideoError(String zoneId, String errorMsg) {
        // Recorded first so that the close type reported later is 99, unless a video end changes
        // it.
        closeReason = 99;
        AdError adError = ErrorCode.getErrorCode("4006", zoneId, errorMsg);
        if (adapter != null) {
            Offer offer = adapter.getTrackingInfo();
            // Turning callbackEnabled off here makes a later onInterstitialAdVideoStart skip both
            // the event post and the listener call.
            if (offer.getDesignMode() == 66) {
                callbackEnabled = false;
            }
            ImpressionTracker.reportPlayError(offer, adError, adapter.getInternalNetworkInfoMap());
            String requestId = offer.getPlacementId();
            // The placement id is used both to drop its cached offer and to ask for a reload with
            // event type 7. The listener is still told of the error when the adapter is null.
            clearCachedOffer(offer.getPlacementId());
            reportOfferEvent(requestId, 7);

            EventTracker.track(offer, "play_error", "fail", errorMsg);
        }

        if (listener != null) {
            listener.onInterstitialAdVideoError(adError);
        }
    }

    @Override
    public final void onInterstitialAdVideoStart() {
        if (adapter != null) {
            Offer offer = adapter.getTrackingInfo();
            if (callbackEnabled) {
                AdEventDispatcher.getInstance(SdkContext.getInstance().getApplicationContext()).postEvent(8, offer);
                if (listener != null) {
                    listener.onInterstitialAdVideoStart(InterstitialAdInfo.fromAdapter(adapter));
                }
            }
        }
    }

    @Override
    public final void onInterstitialAdVideoEnd() {
        ATBaseAdAdapter baseAdAdapter = adapter;
        if (baseAdAdapter != null) {
            if (baseAdAdapter.getDismissType() == 0) {
                closeReason = 3;
            }

            Offer offer = adapter.getTrackingInfo();

            // Event 9 is posted before the listener hears of the end, and the play-end track
            // follows the listener call.
            AdEventDispatcher.getInstance(SdkContext.getInstance().getApplicationContext()).postEvent(9, offer);

            if (listener != null) {
                listener.onInterstitialAdVideoEnd(InterstitialAdInfo.fromAdapter(adapter));
            }
            EventTracker.track(offer, "play_end", "success", "");
        }
    }

    @Override
    public final void onInterstitialAdClicked() {
        if (adapter != null) {
            // Event 6 is posted before the ignore check. An ignored click therefore still reaches
            // the dispatcher but skips tracking, the display manager, the listener and the status
            // callback.
            Offer offer = prepareTrackingInfo();
            AdEventDispatcher.getInstance(SdkContext.getInstance().getApplicationContext()).postEvent(6, offer);
            if (offer != null && offer.isClickIgnored()) {
                return;
            }
            EventTracker.track(offer, "click", "success", "");
        }
        // With a null adapter the tracking block is skipped, but the display manager and the
        // listener are still called.
        AdDisplayManager.getInstance().onAdClicked(adapter);
        if (listener != null) {
            listener.onInterstitialAdClicked(InterstitialAdInfo.fromAdapter(adapter));
        }
        if (adapter != null && this.statusCallback != null) {
            statusCallback.onAdClicked(adapter);
        }
    }

    @Override
    public final void onInterstitialAdShow() {
        if (adapter != null) {
            // The status callback hears of every show call before the gates below, including
            // repeats that return early.
            if (statusCallback != null) {
                statusCallback.onAdShown(adapter);
            }
        }

        if (adapter != null) {
            // If either AdStateManager check fails, the method returns before impressionTracked is
            // set, so a later show call can still record the impression.
            if (!AdStateManager.getInstance().canShow(adapter)) {
                return;
            }

            if (!AdStateManager.getInstance().canTrackImpression(adapter)) {
                return;
            }
        }

        if (impressionTracked) {
            return;
        }

        impressionTracked = true;
        AdDisplayManager.getInstance().onAdShown(adapter);
        showTimeMillis = System.currentTimeMillis();
        showElapsedMillis = SystemClock.elapsedRealtime();
        InterstitialAdInfo ATInterstitialAdInfo = InterstitialAdInfo.fromAdapter(adapter);
        if (adapter != null) {
            final Offer offer = prepareTrackingInfo();
            // Network info and ILRD are put on the offer before recordImpression and the
            // impression track, so both carry them. An empty ILRD leaves the offer's value alone.
            offer.setNetworkInfoMap(adapter.getInternalNetworkInfoMap());

            String ilrd = adapter.getILRD();
            if (!TextUtils.isEmpty(ilrd)) {
                offer.setIlrd(ilrd);
            }

            AdStateManager.getInstance().recordImpression(offer, adapter.getUnitGroupInfo(), 6);

            EventTracker.track(offer, "impression", "success", "");

            // The callback keeps the final offer and posts event 4 with the unit group info only
            // when AdStateManager invokes onImpression.
            AdStateManager.getInstance().setImpressionCallback(adapter, new AdStateManager.ImpressionCallback() {
                @Override
                public final void onImpression() {
                    AdEventDispatcher.getInstance(SdkContext.getInstance().getApplicationContext()).postEventWithUnit(4, offer, adapter.getUnitGroupInfo());
                }
            });

            String requestId = offer.getPlacementId();

            // The shown ad info is saved under the placement id before the reload with event type
            // 6 is requested.
            OfferCacheManager.getInstance().saveShownAdInfo(requestId, ATInterstitialAdInfo);

            reportOfferEvent(requestId, 6);
        }

        if (this.listener != null) {
            // A network firm id of -1 is reported just before the show callback, and only when a
            // listener is set.
            if (ATInterstitialAdInfo.getNetworkFirmId() == -1) {
                TrackingHelper.reportMissingNetworkFirmId("Interstitial", adapter, null);
            }
            this.listener.onInterstitialAdShow(ATInterstitialAdInfo);
        }

    }

    @Override
    public final void onInterstitialAdClose() {
        if (adapter != null) {

            if (statusCallback != null) {
                statusCallback.onAdClosed(adapter);
            }

            Offer offer = adapter.getTrackingInfo();
            // The close type is the first non-zero value of closeReason, the adapter's dismiss
            // type and 1. For example, closeReason 99 gives 99 whatever the dismiss type,
            // closeReason 0 with dismiss type 2 gives 2, and both 0 give 1.
            int closeScene = closeReason;
            if (closeScene == 0) {
                closeScene = adapter.getDismissType();
            }
            if (closeScene == 0) {
                closeScene = 1;
            }
            offer.setCloseType(closeScene);
            // The show index and the impression and click counts come from the status callback,
            // replacing what the offer held.
            if (statusCallback != null) {
                offer.setShowIndex(statusCallback.getShowIndex());
                offer.setImpressionCount(statusCallback.getImpressionCount());
                offer.setClickCount(statusCallback.getClickCount());
            }
            EventTracker.track(offer, "close", "success", "");
            // Sent only once a show was recorded. The start and end are wall-clock times, and the
            // duration comes from elapsed realtime.
            if (showTimeMillis != 0) {
                ImpressionTracker.reportShowDuration(offer, false, showTimeMillis, System.currentTimeMillis(), SystemClock.elapsedRealtime() - showElapsedMillis);
            }

            Map<String, Object> extraMap = adapter.getAdExtraInfoMap();
            if (extraMap != null) {
                // close_scene is applied only when it is an Integer; any other type, or a missing
                // key, leaves the offer's scene unchanged.
                Object closeSceneObj = extraMap.get("close_scene");
                if (closeSceneObj != null) {
                    if (closeSceneObj instanceof Integer) {
                        offer.setCloseScene((Integer) closeSceneObj);
                    }
                }
            }

            ImpressionTracker.reportClose(offer, false);

            // Cleanup runs inside a catch-all so that a throw while releasing or destroying the
            // adapter cannot stop the listener call and the cache clearing below.
            try { //release memory
                AdStateManager.getInstance().release(adapter);
                adapter.clearImpressionListener();
                adapter.internalDestory(); // Tells we have destoryed adapter.
            } catch (Throwable e) {
            }
            if (this.statusCallback != null) {
                // State 1 suppresses both the reset and the listener's close callback. Any other
                // state resets the callback first, then notifies the listener. Without a status
                // callback the listener is always notified.
                if (statusCallback.getState() != 1) {
                    statusCallback.reset();
                    if (this.listener != null) {
                        listener.onInterstitialAdClose(InterstitialAdInfo.fromTrackingInfo(offer, adapter));
                    }
                }
            } else {
                if (this.listener != null) {
                    listener.onInterstitialAdClose(InterstitialAdInfo.fromTrackingInfo(offer, adapter));
                }
            }

            // The cached offer is dropped, and a reload with event type 18 is requested, only
            // after the listener has been told.
            clearCachedOffer(offer.getPlacementId());
            reportOfferEvent(offer.getPlacementId(), 18);

        }
    }
}
