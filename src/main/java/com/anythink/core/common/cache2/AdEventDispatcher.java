/*
 * Turns ad lifecycle events into AdEvent records and feeds them into the queue inherited from
 * BatchQueue. postEvent and postEventWithUnit both go through postEventInternal. It runs the
 * immediate reporting and offer-state work while holding the ad object's lock, then posts dispatch
 * to the inherited handler. dispatch does the side effects for event types 4 and 6, persists the
 * event and returns null when the resolved config filters it out. A surviving event is added to
 * the queue with a flag saying whether it should be batched, and the flushItems override later
 * passes queued lists to OfferLoadTask, BatchStrategy or both, depending on the config mode.
 */
package com.anythink.core.common.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdRequest;
import com.anythink.core.bidding.notice.AdStatusReporter;
import com.anythink.core.common.AdCacheManager;
import com.anythink.core.common.AdCandidateCache;
import com.anythink.core.common.AdRecordCache;
import com.anythink.core.common.BatchQueue;
import com.anythink.core.common.CallbackInfoHelper;
import com.anythink.core.common.EventPersistence;
import com.anythink.core.common.PlaybackHelper;
import com.anythink.core.common.ReportManager;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.AdBase;
import com.anythink.core.common.model.AdCandidate;
import com.anythink.core.common.model.AdEvent;
import com.anythink.core.common.model.AdInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.NetworkInfo;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.TrackEvent;
import com.anythink.core.common.request.OfferLoadTask;
import com.anythink.core.common.request.strategy.BatchStrategy;
import com.anythink.core.common.request.strategy.RequestStrategy;
import com.anythink.core.common.util.PriceUtils;
import com.anythink.core.common.util.UnitUtils;
import com.anythink.core.config.ConfigSetting;
import com.anythink.core.config.PlacementSetting;
import com.anythink.core.config.SettingsManager;
import com.anythink.core.session.AdEventHandler;
import com.anythink.core.session.AdSessionManager;

import app.util.ConfigLoader;
import app.util.PlacementResolver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdEventDispatcher extends BatchQueue<AdEvent> {
   /**
    * Volatile so the unlocked first check in getInstance sees a fully built instance.
    */
   private static volatile AdEventDispatcher instance;

   /**
    * Double-checked locking: only the first call's context is used; later calls get the same
    * instance whatever context they pass.
    */
   public static AdEventDispatcher getInstance(Context context) {
      if (instance == null) {
         synchronized (AdEventDispatcher.class) {
            if (instance == null) {
               instance = new AdEventDispatcher(context);
            }
         }
      }
      return instance;
   }

   private AdEventDispatcher(Context context) {
      super(context);
   }

   /**
    * Only event type 13 with a non-null AdInfo on the request reaches AdStatusReporter, always
    * with the fixed argument 1.
    */
   private static void reportImpression(int evenType, AdRequest request) {
      if (evenType == 13) {
         AdInfo adInfo = request.getAdInfo();
         if (adInfo != null) {
            AdStatusReporter.reportAdEvent(adInfo, request, 1);
         }
      }
   }

   /**
    * The two calls made per posted event cover complementary cases. With isAfter true (from
    * postEventInternal, before the handler post) only network firm 79, or 50 with ad source type
    * 1, passes. With isAfter false (from dispatch) everything else passes. For example, firm 50
    * with source type 2 is reported only from dispatch.
    */
   private static void reportOnce(int eventType, AdRequest request, boolean isAfter) {
      // A null request means neither path reports anything.
      if (request == null) return;
      int netId = request.getNetworkFirmId();
      if (isAfter) {
         if (netId != 79 && (netId != 50 || request.getAdSourceType() != 1)) return;
         reportImpression(eventType, request);
      } else {
         if (netId == 79) return;
         if (netId == 50 && request.getAdSourceType() == 1) return;
         reportImpression(eventType, request);
      }
   }

   /**
    * Called synchronously under the ad's lock. Non-Offer ads return at once, so they also skip the
    * AdTimeTracker call at the end.
    */
   private static void trackAdEvent(int eventType, AdBase base) {
      if (!(base instanceof Offer)) return;
      switch (eventType) {
         case 4:
            ((Offer) base).markSucceeded();
            ReportManager.getInstance().reportEvent(base.getPlacementId(), base.getAdName(), ((Offer) base).getNetworkId());
            break;
         case 6:
            ((Offer) base).markFailed();
            break;
         case 10: // start load
            Object tag = base.getTag();
            CallbackInfoHelper.putCallbackInfo(tag, "type_start_load", (Offer) base);
            Offer offer = (Offer) base;
            NetworkInfo netInfo = offer.getNetworkInfo();
            int retryCount = offer.getRetryCount();
            // The detailed start-load TrackEvent goes out only when the offer has NetworkInfo and
            // AdCacheManager reports its placement as cached. The plain offer event below is sent
            // for every start-load regardless.
            if (netInfo != null && AdCacheManager.getInstance().isCached(offer.getPlacementId())) {
               TrackEvent trackEvent = new TrackEvent(offer.getUnitId(), null);
               trackEvent.eventId = "1004754";
               trackEvent.bindOffer(offer);
               trackEvent.adName = base.getAdName();
               trackEvent.placementId = base.getPlacementId();
               trackEvent.loadIndex = String.valueOf(offer.getLoadIndex());
               trackEvent.loadNumber = String.valueOf(offer.getLoadNumber());
               trackEvent.retryCount = String.valueOf(retryCount);
               trackEvent.networkId = netInfo.getNetworkId();
               trackEvent.slotId = netInfo.getSlotId();
               trackEvent.level = String.valueOf(netInfo.getLevel());
               trackEvent.maxPrice = String.valueOf(netInfo.getMaxPrice());
               trackEvent.minPrice = String.valueOf(netInfo.getMinPrice());
               trackEvent.priceLevel = String.valueOf(netInfo.getRetryLimit());
               trackEvent.status = String.valueOf(netInfo.getTimeoutMs());
               TrackingReporter.sendTrackEvent(trackEvent);
            }
            TrackingReporter.sendOfferEvent((Offer) base, 1);
            break;
         case 21:
            GlobalConfig2.getInstance();
            System.currentTimeMillis();
            break;
      }
      // Every Offer reaching here is passed on, whatever the type; AdTimeTracker itself acts only
      // on types 4 and 6.
      AdTimeTracker.getInstance().recordEvent(eventType, (Offer) base);
   }

   /**
    * postEventInternal calls this from a Runnable posted to the handler. It returns the built
    * AdEvent when it should be queued, or null when the config filter drops it.
    */
   static AdEvent dispatch(AdEventDispatcher dispatcher, int eventType, AdBase base, AdRequest request, long time) {
      reportOnce(eventType, request, false);

      // For event 4, the request's own bid is reported as the winner first, then losing results go
      // to other candidates of the same placement.
      if (eventType == 4) {
         AdInfo adInfo = null;
         if (request != null) {
            adInfo = request.getAdInfo();
         }
         if (adInfo != null) {
            AdStatusReporter.reportBidResult(adInfo, true, adInfo.getSortPrice(), true, false);
         }
         if (base instanceof Offer) {
            Offer offer = (Offer) base;
            String placementId = offer.getPlacementId();
            PlacementSetting placementSetting = SettingsManager.getInstance(dispatcher.context).getPlacementSetting(placementId);
            if (placementSetting != null) {
               List<String> networkFirmIds = placementSetting.getNetworkFirmIds();
               if (networkFirmIds != null && networkFirmIds.size() != 0) {
                  // report the shown ad's result to the other ready candidates of the listed networks
                  List<AdCandidate> candidates = AdCandidateCache.getInstance().getCandidates(placementId);
                  if (candidates != null) {
                     for (AdCandidate candidate : candidates) {
                        // Only candidates with status 0 are considered. The shown offer is
                        // excluded by offer id, and the candidate's network firm id must be in the
                        // placement's list.
                        if (candidate != null && candidate.getStatus() == 0) {
                           Offer candidateOffer = candidate.getOffer();
                           AdRequest unitGroupInfo = candidate.getAdapter().getUnitGroupInfo();
                           // notifyEnabled is true only for bidding units whose request carries an
                           // AdInfo; every other unit gets false.
                           boolean notifyEnabled = UnitUtils.isBiddingUnit(unitGroupInfo) && unitGroupInfo.getAdInfo() != null
                                 ? unitGroupInfo.getAdInfo().isNotifyEnabled() : false;
                           if (networkFirmIds.contains(String.valueOf(unitGroupInfo.getNetworkFirmId()))
                                 && !TextUtils.equals(offer.getOfferId(), candidateOffer.getOfferId())) {
                              AdInfo candidateAdInfo = unitGroupInfo.getAdInfo();
                              if (candidateAdInfo != null) {
                                 // Losers are reported with the shown request's price from
                                 // PriceUtils and with whether the shown offer's show type is 1.
                                 AdStatusReporter.reportBidResult(candidateAdInfo, false, PriceUtils.getPrice(request), offer.getShowType() == 1, notifyEnabled);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      if (eventType == 4) {
         if (base instanceof Offer) {
            if (request != null) {
               AdSessionManager.getInstance().recordOffer((Offer) base, request);
               // The bid price is copied only for bidding requests with a positive price, so 0.0
               // leaves the offer's existing value.
               if (request.isBidding() && request.getBidPrice() > 0.0) {
                  ((Offer) base).setBidPrice(request.getBidPrice());
               }
            }

            // Only request type 2 has its ATAdRequest saved in AdCacheManager for the placement.
            if (((Offer) base).getRequestType() == 2) {
               ATAdRequest apiRequest = ((Offer) base).getAdRequest();
               AdCacheManager.getInstance().saveRequest(base.getPlacementId(), apiRequest);
            }

            AdRecordCache.getInstance().notifyRecordHit(base.getPlacementId(), base.getAdName(), ((Offer) base).getNetworkId());
         }
         AdEventHandler.getInstance().handleEvent(base, request);
      }

      if (eventType == 6 && base instanceof Offer) {
         AdRecordCache.getInstance().notifyRecordMiss(base.getPlacementId(), base.getAdName(), ((Offer) base).getNetworkId());
      }

      // The config is resolved once here and reused for both persistence and the filter below.
      ConfigSetting resSetting = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());

      AdEvent adEvent = new AdEvent();
      adEvent.eventType = eventType;
      adEvent.adBase = base;
      // A time of zero or less, such as the -1 that postEvent passes, is replaced by the current
      // time.
      adEvent.time = (time > 0) ? time : System.currentTimeMillis();

      // The event is saved before filtering, so events the filter drops are still persisted.
      EventPersistence.getInstance(GlobalConfig2.getInstance().getContext()).save(eventType, adEvent, resSetting);

      if (4 == eventType && base instanceof Offer) {
         PlaybackHelper.prepare();
         PlaybackHelper.track((Offer) base);
      }

      // isFiltered stays true when the global config is disabled or the offer's format is in the
      // allowed JSON list. Otherwise the event is kept unless the filter map has a non-empty entry
      // for this event type and the unit id is empty or appears as a substring of it. Example:
      // entry "4" -> "u1,u2" drops unit "u1" on event 4 but keeps "u3".
      boolean isFiltered = true;
      if (!GlobalConfig2.getInstance().isDisabled()) {
         boolean formatListed = false;
         String allowedJson = resSetting != null ? resSetting.getAllowedJson() : null;
         if (!TextUtils.isEmpty(allowedJson) && base instanceof Offer) {
            // Malformed JSON is swallowed and leaves formatListed false, so the filter-map check
            // decides.
            try {
               JSONArray allowedArray = new JSONArray(allowedJson);
               int len = allowedArray.length();
               String offerFormat = String.valueOf(((Offer) base).getFormat());
               for (int i = 0; i < len; i++) {
                  if (TextUtils.equals(offerFormat, allowedArray.optString(i))) {
                     formatListed = true;
                     break;
                  }
               }
            } catch (Throwable ignored) {
            }
         }
         if (!formatListed) {
            Map<String, String> filterMap = resSetting != null ? resSetting.getFilterMap() : null;
            if (filterMap == null || !filterMap.containsKey(String.valueOf(eventType))) {
               isFiltered = false;
            } else {
               String filterStr = filterMap.get(String.valueOf(eventType));
               if (TextUtils.isEmpty(filterStr)) {
                  isFiltered = false;
               } else {
                  String unitId = base.getUnitId();
                  if (!TextUtils.isEmpty(unitId) && !filterStr.contains(unitId)) {
                     isFiltered = false;
                  }
               }
            }
         }
      }

      return isFiltered ? null : adEvent;
   }

   @Override
   protected final void flushItems(List<AdEvent> list) {
      ConfigSetting cfgSetting = PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());

      if (cfgSetting == null) {
         new OfferLoadTask(context, 0, list).execute(0, null);
         return;
      }

      int mode = cfgSetting.getMode();
      RequestStrategy strategy;

      switch (mode) {
         case 1: {
            strategy = new BatchStrategy(list);
            strategy.configure(1, cfgSetting.getCacheLimit());
            strategy.execute(null);
            break;
         }
         case 2: {
            new OfferLoadTask(context, cfgSetting.getMode(), list).execute(0, null);
            strategy = new BatchStrategy(list);
            strategy.configure(2, cfgSetting.getCacheLimit());
            strategy.execute(null);
            break;
         }
         default: {
            new OfferLoadTask(context, cfgSetting.getMode(), list).execute(0, null);
            break;
         }
      }
   }

   /**
    * Posts without a request and with time -1, so dispatch stamps the current time.
    */
   public final void postEvent(int eventType, AdBase base) {
      postEventInternal(eventType, base, null, -1L);
   }

   public final void postEventWithUnit(int eventType, AdBase base, AdRequest request) {
      postEventInternal(eventType, base, request, -1L);
   }

   /**
    * A null ad is ignored. Locking on the ad makes concurrent posts for the same ad object run the
    * reporting and state marking one at a time. If handler is null, the event is never dispatched,
    * persisted or queued.
    */
   public final void postEventInternal(int eventType, AdBase base, AdRequest request, long time) {
      if (base == null) return;
      synchronized (base) {
         reportOnce(eventType, request, true);
         trackAdEvent(eventType, base);
      }

      if (handler != null) {
         handler.post(new Runnable() {
            @Override
            public final void run() {
               AdEvent event = AdEventDispatcher.dispatch(AdEventDispatcher.this, eventType, base, request, time);
               if (event == null) return;

               // Format 67 is always batched. Other non-zero formats with a unit id are batched
               // when they carry a bid or extra token. Without a token, they are batched only when
               // the app's batch filter map for this event type lists the unit id under key "0",
               // or under the offer's format when key "0" is absent. Non-Offer ads, format 0 and
               // an empty unit id give false.
               boolean shouldBatch = false;
               if (base instanceof Offer) {
                  if (((Offer) base).getFormat() == 67) {
                     shouldBatch = true;
                  } else if (((Offer) base).getFormat() != 0 && !TextUtils.isEmpty(base.getUnitId())) {
                     if (TextUtils.isEmpty(((Offer) base).getBidToken()) && TextUtils.isEmpty(((Offer) base).getExtraToken())) {
                        Map<String, String> filterMap = ConfigLoader.loadConfig()
                              .getSettings(GlobalConfig2.getInstance().getAppKey())
                              .getBatchFilterMap(eventType);
                        if (filterMap != null) {
                           if (filterMap.containsKey("0")) {
                              String allIds = filterMap.get("0");
                              if (!TextUtils.isEmpty(allIds) && allIds.contains(base.getUnitId())) {
                                 shouldBatch = true;
                              }
                           } else if (filterMap.containsKey(String.valueOf(((Offer) base).getFormat()))) {
                              String formatIds = filterMap.get(String.valueOf(((Offer) base).getFormat()));
                              if (!TextUtils.isEmpty(formatIds) && formatIds.contains(base.getUnitId())) {
                                 shouldBatch = true;
                              }
                           }
                        }
                     } else {
                        shouldBatch = true;
                     }
                  }
               }
               add(event, shouldBatch);
            }
         });
      }
   }
}
