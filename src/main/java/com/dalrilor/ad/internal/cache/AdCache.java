/*
 * Keeps an in-memory list of cached ad entries for each app id, mirrors that list into a
 * preference store as one Base64 string, and warms the image and file caches for the ads it keeps.
 * cacheAd saves the raw response through CacheDirUtil, records an entry, persists the list and
 * then preloads assets by media type. addToCache inserts a given entry with sorting and a size
 * cap, and recordShown only passes the shown mark to CacheDirUtil. The map and the context are
 * static and shared by the single instance that getInstance returns.
 */
package com.dalrilor.ad.internal.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.AdSdkSettings;
import com.dalrilor.ad.internal.download.ImageDownloader2;
import com.dalrilor.ad.internal.download.ImageLoader;
import com.dalrilor.ad.internal.download.PrefStore;
import com.dalrilor.ad.internal.nativead.NativeAd;
import com.dalrilor.ad.internal.request.AdResponse;
import com.dalrilor.ad.lance.util.CacheDirUtil;
import com.dalrilor.ad.model.AdModel;
import com.dalrilor.fusion.events.EventBean;
import com.dalrilor.fusion.events.EventCar;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdCache {
  private static Map<String, LinkedList<CacheEntry>> entries = new HashMap<>();
  private static AdCache instance;
  private static Context context;
  /**
   * Joined with the app id to form the preference key; for example, app id a1 gives
   * KEY_AD_CACHE_CONTENT_a1.
   */
  private String keyPrefix = "KEY_AD_CACHE_CONTENT_";

  /**
   * Creates the instance lazily under the class lock and reads the context from AdSdkSettings only
   * at that moment, so that context must be set before the first call.
   */
  public static AdCache getInstance() {
    synchronized (AdCache.class) {
      if (instance == null) {
        synchronized (AdCache.class) {
          context = AdSdkSettings.getInstance().context;
          instance = new AdCache();
        }
      }
      return instance;
    }
  }

  /**
   * Adds the event to the EventCar queue while holding the given cache's monitor, so calls that
   * pass the same cache add their events one at a time.
   */
  static void sendEvent(AdCache ref, EventBean eventBean) {
    synchronized (ref) {
      EventCar.getInstance(context).addEvent(eventBean);
    }
  }

  /**
   * Stores the list's toString text as NO_WRAP Base64 under keyPrefix plus the app id. Returns
   * true only when a value was written, so an empty list, an encoding error or a storage exception
   * all give false.
   */
  private boolean persistList(LinkedList<CacheEntry> cacheEntries, String appId) {
    try {
      if (!cacheEntries.isEmpty()) {
        String entryString = cacheEntries.toString();
        String encoded = "";
        try {
          encoded = Base64.encodeToString(entryString.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (!TextUtils.isEmpty(encoded)) {
          PrefStore.putString(context, keyPrefix + appId, encoded);
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Fetches the image only to warm ImageLoader's cache; both callbacks are empty, so the result
   * and any failure are ignored.
   */
  private void preloadImage(String imageUrl) {
    if (TextUtils.isEmpty(imageUrl))
      return;
    ImageLoader.getInstance(null).fetchImage(imageUrl, false, new ImageLoader.ImageCallback() {
      @Override
      public void onSuccess(Bitmap bitmap) {

      }

      @Override
      public void onFailure() {

      }
    });
  }

  private void preloadFile(String imageUrl) {
    if (TextUtils.isEmpty(imageUrl))
      return;
    ImageDownloader2.getInstance().fetchFileWithCallbackMode(context, imageUrl, false, new ImageDownloader2.DownloadCallback2() {
      @Override
      public void onSuccess(String path) {
      }

      @Override
      public void onFailure() {
      }
    });
  }

  /**
   * Records the shown mark in CacheDirUtil by app id and request id; the in-memory list and the
   * stored string stay unchanged.
   */
  public void recordShown(CacheEntry entry) {
    if (entry == null) return;
    try {
      long current = System.currentTimeMillis();
      String appId = entry.getKey();
      String requestId = entry.getRequestId();
      CacheDirUtil.markShown(context, appId, requestId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the entry only when it has not expired and strategy is 1. The list is sorted oldest first
   * and loses one oldest entry when it exceeds threshold; for example, with threshold 2 and create
   * times 10 and 20, adding 15 gives 10, 15, 20 and then 15, 20.
   */
  public void addToCache(CacheEntry entry, int strategy, int threshold) {
    if (entry == null) {
      return;
    }

    try {
      if (entry.getExpireTime() < System.currentTimeMillis()) {
        return;
      }

      if (strategy != 1) {
        return;
      }

      // put to cache entries
      String appId = entry.getKey();
      LinkedList<CacheEntry> cacheEntries = entries.containsKey(appId) ? entries.get(appId) : null;
      if (cacheEntries == null || cacheEntries.isEmpty()) cacheEntries = new LinkedList<>();
      cacheEntries.add(entry);

      // enforce sorting on timestamp
      Collections.sort(cacheEntries, new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
          CacheEntry entry = (CacheEntry) o1;
          CacheEntry entry1 = (CacheEntry) o2;
          return entry.getCreateTime() > entry1.getCreateTime() ? 1 : -1;
        }
      });

      // if item exceeds threshold drop first
      if (cacheEntries.size() > threshold) {
        cacheEntries.removeFirst();
      }

      if (!persistList(cacheEntries, appId)) return;
      entries.put(appId, cacheEntries);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Caches a valid response with a positive ttl, but only after CacheDirUtil has saved the raw
   * data; unlike addToCache, it neither sorts nor caps the list.
   */
  public void cacheAd(AdResponse rsp, String data, String requestId, String appId, MediaType mediaType) {
    try {
      if (!rsp.isValid()) {
        // discard invalid ads
        return;
      }

      int ttl = rsp.getTtl();
      if (ttl <= 0) {
        // no need cache
        return;
      } else {
        if (!CacheDirUtil.saveAd(context, appId, requestId, data)) return;
      }

      CacheEntry entry = new CacheEntry();
      long create = System.currentTimeMillis();
      entry.setCreateTime(create);
      // ttl is in seconds, so a ttl of 600 gives an expiry 600000 ms after creation.
      entry.setExpireTime(create + ttl * 1000);
      entry.setRequestId(requestId);
      entry.setKey(appId);

      // put to cache entries
      LinkedList<CacheEntry> cacheEntries = entries.containsKey(appId) ? entries.get(appId) : null;
      if (cacheEntries == null || cacheEntries.isEmpty()) cacheEntries = new LinkedList<>();
      cacheEntries.add(entry);
      persistList(cacheEntries, appId);
      entries.put(appId, cacheEntries);

      // A null mediaType throws here and is caught below, after the entry is already cached.
      switch (mediaType) {
        case NEW_SPLASH: {
          String splashImageUrl = rsp.getSplashImageUrl();
          AdModel.RenderType renderType = rsp.getRenderType();
          if (renderType == AdModel.RenderType.RENDER_PIC) {
            preloadImage(splashImageUrl);
          }
        }
        break;
        case NATIVE:
          NativeAd nSplashAd = (NativeAd) rsp.getNativeAd();
          String image = nSplashAd.getImageUrl();
          preloadImage(image);
          break;
        case INTERSTITIAL: {
          boolean isVideo = rsp.isRewardVideo();
          String iImageUrl = rsp.getImageUrl();
          String iVideoUrl = rsp.getVideoUrl();
          if (isVideo) {
            preloadFile(iVideoUrl);
          } else {
            preloadImage(iImageUrl);
          }
        }
        break;
        case REWARDEDVIDEO: {

          // Returning here only skips preloading, because the entry was cached above.
          if (!rsp.isRewardVideo()) {
            // only reward video assets are preloaded
            return;
          }

          // The getVideoUrl value is downloaded as a file and the getRewardImageUrl value is
          // fetched as an image, each only when non-empty.
          String vImageUrl = rsp.getVideoUrl();
          String vVideoUrl = rsp.getRewardImageUrl();

          if (!TextUtils.isEmpty(vImageUrl)) {
            preloadFile(vImageUrl);
          }

          if (!TextUtils.isEmpty(vVideoUrl)) {
            preloadImage(vVideoUrl);
          }
        }
        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
