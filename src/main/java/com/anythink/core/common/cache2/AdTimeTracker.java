/*
 * Keeps process-wide load timing for offers. recordEvent stamps end or fail times on an offer for
 * event types 4 and 6, and for type 4 also a shared start time. recordResult stamps a shared end
 * time and a per-placement time when it gets track event 1004634. getLoadDuration subtracts that
 * per-placement time from the offer's start time, and statsMap holds AdStats per key. Offers
 * lacking a placement or request id are ignored throughout, and offers whose unit id is "0" leave
 * the shared times untouched.
 */
package com.anythink.core.common.cache2;

import android.text.TextUtils;

import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdStats;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.TrackEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdTimeTracker {
   private static volatile AdTimeTracker instance;
   private long startTime = 0L;
   private long endTime = 0L;
   private final Map<String, Long> loadTimes = new ConcurrentHashMap<String, Long>();
   private final Map<String, AdStats> statsMap = new ConcurrentHashMap<String, AdStats>();

   public static AdTimeTracker getInstance() {
      if (instance == null) {
         synchronized (AdTimeTracker.class) {
            if (instance == null) {
               instance = new AdTimeTracker();
            }
         }
      }

      return instance;
   }

   public static String buildKey(AdCacheInfo info) {
      return info.adDesc + "_ " + info.adUrl;
   }

   public static long getElapsed(Offer offer) {
      return offer.getEndTime() - offer.getStartTime();
   }

   /**
    * Guards both recordEvent and recordResult, so an offer with an empty placement or request id
    * changes no state.
    */
   private static boolean isInvalid(Offer offer) {
      return offer == null || TextUtils.isEmpty(offer.getPlacementId()) || TextUtils.isEmpty(offer.getRequestId());
   }

   private boolean isFlagged(Offer offer) {
      try {
         String unitId = offer.getUnitId();
         if (!TextUtils.isEmpty(unitId) && unitId.equals("0")) {
            return true;
         }
      } catch (Throwable e) {
         e.getMessage();
      }
      return false;
   }

   private AdTimeTracker() {
   }

   /**
    * Returns 0 when the placement is empty, nothing is recorded for it, or either time is 0.
    * Example: offer start 5000 and recorded 3000 give 2000.
    */
   public final long getLoadDuration(Offer offer) {
      if (TextUtils.isEmpty(offer.getPlacementId())) {
         return 0L;
      } else {
         long s = offer.getStartTime();
         Long t = this.loadTimes.get(offer.getPlacementId());
         return t != null && t != 0L && s != 0L ? s - t : 0L;
      }
   }

   public final AdStats getOrCreateStats(String key) {
      AdStats stats = statsMap.get(key);
      if (stats == null) {
         synchronized (statsMap) {
            if (stats == null) {
               stats = new AdStats();
               statsMap.put(key, stats);
            }
         }
      }
      return stats;
   }

   public final void recordEvent(int eventType, Offer offer) {
      if (isInvalid(offer)) {
         return;
      }

      long now = System.currentTimeMillis();
      switch (eventType) {
         case 4:
            if (!isFlagged(offer)) {
               startTime = now;
            }
            offer.setEndTime(now);
            break;
         case 6:
            offer.setFailTime(now);
            break;
      }
   }

   public final void recordResult(TrackEvent event, Offer offer) {
      if (isInvalid(offer)) {
         return;
      }

      String eventId = event.eventId;
      if (TextUtils.isEmpty(eventId)) {
         return;
      }

      long now = System.currentTimeMillis();

      if (eventId.equals("1004634")) {
         if (!isFlagged(offer)) {
            endTime = now;
            loadTimes.put(offer.getPlacementId(), now);
         }
      }
   }

   /**
    * Returns 0 until both shared times have been set at least once.
    */
   public final long getTotalDuration() {
      if (endTime == 0L || startTime == 0L) return 0L;
      return startTime - endTime;
   }

   public final void removeStats(String key) {
      statsMap.remove(key);
   }
}
