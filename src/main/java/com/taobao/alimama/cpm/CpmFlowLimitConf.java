/*
 * Keeps a fallback ad bundle, served when live ad requests are flow-limited, built from the saved
 * local cache and the ad_predata_cfg entry of the alimama_ad remote config. A static config
 * listener re-reads that entry on each update and, once an instance has loaded its cache,
 * reapplies it through configChangeTask. applyConfig swaps in the parsed bundle only when its ads
 * differ, then schedules image downloads for ads lacking a bitmap. Each downloaded image is saved
 * back to the local cache, and CpmAdUpdater reads the result through getValidBundle.
 */
package com.taobao.alimama.cpm;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.alimama.net.pojo.response.AlimamaZzAd;
import com.taobao.alimama.net.pojo.response.AlimamaZzAdGetResponseData;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.threads.BackgroundExecutor;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

class CpmFlowLimitConf {
  /**
   * Latest config text, shared by every instance; it stays null until the first config update.
   */
  static String predataConfig;
  /**
   * Static, so only the instance whose cache loaded last receives later config updates.
   */
  static Runnable configChangeTask;

  static {
    OrangeConfig.getInstance()
        .registerListener(
            new String[] {"alimama_ad"},
            new OrangeConfigListenerV1() {
              @Override
              public void onConfigUpdate(String group, boolean fromCache) {
                TaoLog.Logd(
                    "AlimamaSdk",
                    String.format("onConfigUpdate in CpmFlowLimitConf, fromCache=%s", fromCache));
                predataConfig =
                    OrangeConfig.getInstance()
                        .getConfig(
                            "alimama_ad",
                            "ad_predata_cfg",
                            "{\"model\":[{\"pid\":\"mm_12852562_1778064_22212944\",\"tbgoodslink\":\"https://images.example/tfs/TB16ZxrcFGWBuNjy0FbXXb4sXXa-640-200.jpg\",\"eurl\":\"https://promo.example/k2/general.html\"},{\"pid\":\"mm_12852562_1778064_21212058\",\"tbgoodslink\":\"https://images.example/tfs/TB1TNBocL9TBuNjy0FcXXbeiFXa-640-200.jpg\",\"eurl\":\"https://promo.example/k2/general.html\"}]}");
                if (configChangeTask != null) {
                  configChangeTask.run();
                }
              }
            });
  }

  CpmAdvertiseBundle bundle;
  AdLocalCache cache;
  AlimamaCpmAdConfig config;
  Context context;
  /**
   * A CopyOnWriteArrayList lets download callbacks remove entries while other code iterates over
   * or clears the list.
   */
  List<CpmAdvertise> pendingAds = new CopyOnWriteArrayList<>();

  CpmFlowLimitConf(Context context, AlimamaCpmAdConfig config) {
    this.config = config;
    this.context = context;
    // Cache loading waits for a delay of 5000 on AdThreadExecutor.
    AdThreadExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            loadCache(CpmFlowLimitConf.this);
          }
        },
        5000);
  }

  /**
   * Loads the saved bundle on a background thread and then applies any config already received, so
   * that config can replace the saved bundle. It then installs configChangeTask so later updates
   * reapply to this instance.
   */
  static void loadCache(final CpmFlowLimitConf conf) {
    conf.cache =
        new AdLocalCache(
            "default_cpm");
    BackgroundExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            conf.bundle = conf.cache.load(conf.context);
            if (predataConfig != null) {
              applyConfig(conf, predataConfig);
            }
            configChangeTask =
                new Runnable() {
                  @Override
                  public void run() {
                    applyConfig(conf, predataConfig);
                  }
                };
          }
        });
  }

  static void applyConfig(final CpmFlowLimitConf conf, String config) {
    CpmAdvertiseBundle parsedBundle = conf.parseBundle(config);
    boolean hasChanged = false;
    // An empty, unparsable or ad-less config falls back to the built-in default text.
    if (parsedBundle == null || parsedBundle.advertises.size() <= 0) {
      conf.bundle =
          conf.parseBundle(
              "{\"model\":[{\"pid\":\"mm_12852562_1778064_22212944\",\"tbgoodslink\":\"https://images.example/tfs/TB16ZxrcFGWBuNjy0FbXXb4sXXa-640-200.jpg\",\"eurl\":\"https://promo.example/k2/general.html\"},{\"pid\":\"mm_12852562_1778064_21212058\",\"tbgoodslink\":\"https://images.example/tfs/TB1TNBocL9TBuNjy0FcXXbeiFXa-640-200.jpg\",\"eurl\":\"https://promo.example/k2/general.html\"}]}");
    } else {
      if (parsedBundle != conf.bundle) {
        // A change is a different ad count, or any pid whose ad is missing from the current bundle
        // or differs in pid, clickUrl or imageUrl. Without a change, the current bundle is kept.
        if (conf.bundle == null || parsedBundle.advertises.size() != conf.bundle.advertises.size()) {
          hasChanged = true;
        } else {
          for (String key : parsedBundle.advertises.keySet()) {
            CpmAdvertise pendingAd = parsedBundle.advertises.get(key);
            CpmAdvertise existAd = conf.bundle.advertises.get(key);
            if (existAd == null
                || (!TextUtils.equals(pendingAd.pid, existAd.pid)
                    || !TextUtils.equals(pendingAd.clickUrl, existAd.clickUrl)
                    || !TextUtils.equals(pendingAd.imageUrl, existAd.imageUrl))) {
              hasChanged = true;
              break;
            }
          }
        }
      }
      if (hasChanged) {
        conf.bundle = parsedBundle;
      }
    }
    // nextInt(5000) gives 0 to 4999, so the delay lies between 5000 and 9999.
    int delay = new Random().nextInt(5000) + 5000;
    AdThreadExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            downloadMissingImages(conf);
          }
        },
        delay);
  }

  /**
   * Rebuilds pendingAds from the ads that have no bitmap and starts downloads only if at least one
   * is pending.
   */
  static void downloadMissingImages(final CpmFlowLimitConf conf) {
    conf.pendingAds.clear();
    if (null != conf.bundle) {
      for (final Map.Entry<String, CpmAdvertise> stringAdvertiseEntry :
          conf.bundle.advertises.entrySet()) {
        if (stringAdvertiseEntry.getValue() != null
            && stringAdvertiseEntry.getValue().bitmap == null) {
          conf.pendingAds.add(stringAdvertiseEntry.getValue());
        }
      }
      if (!conf.pendingAds.isEmpty()) {
        // A download starts for every ad in the bundle, but a success updates only ads still in
        // pendingAds.
        for (CpmAdvertise cpmAdvertise : conf.bundle.advertises.values()) {
          (new ZzAdContentDownloader("default_cpm", cpmAdvertise, conf.config, new ImageSaveSuccessListener() {
          @Override
          public void saveImageSuccess(Bitmap bitmap, String namespace, CpmAdvertise advertise) {
            // remove returns true only on the first success for a pending ad, so repeated or
            // non-pending results are ignored.
            if (conf.pendingAds.remove(advertise)) {
              advertise.setBitmapAndUpdateCacheTime(bitmap);
              // The task captures the bundle current at this moment and saves it with the
              // configured cache option.
              AdThreadExecutor.execute(new BundleCacheSaveTask(conf, conf.bundle));
            }
          }
        })).startDownload(false);
        }
      }
    }
  }

  /**
   * Returns null for empty text, a parse failure or an empty model; otherwise returns ads keyed by
   * pid, where a repeated pid keeps the last ad.
   */
  private CpmAdvertiseBundle parseBundle(String text) {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    CpmAdvertiseBundle bundle = null;
    try {
      AlimamaZzAdGetResponseData data =JSON.parseObject(text, AlimamaZzAdGetResponseData.class);
      if (data != null && data.model != null && data.model.size() > 0) {
        bundle = new CpmAdvertiseBundle();
        bundle.advertises = new HashMap<>();
        for (AlimamaZzAd ad : data.model) {
          CpmAdvertise cpmAdvertise = CpmAdvertise.from(ad);
          bundle.advertises.put(cpmAdvertise.pid, cpmAdvertise);
        }
      }
    } catch (Exception exp) {
    }
    return bundle;
  }

  /**
   * Returns the bundle only when CpmAdHelper.isAdsValid accepts all of its ads; otherwise returns
   * null.
   */
  public CpmAdvertiseBundle getValidBundle() {
    return bundle == null
        ? null
        : (CpmAdHelper.isAdsValid(bundle.advertises.values(), true) ? bundle : null);
  }

    private static class BundleCacheSaveTask implements Runnable {

        final CpmFlowLimitConf conf;
        final CpmAdvertiseBundle bundle;

        BundleCacheSaveTask(CpmFlowLimitConf conf, CpmAdvertiseBundle bundle) {
            this.conf = conf;
            this.bundle = bundle;
        }

        @Override
        public void run() {
            conf.cache.save(conf.context, bundle, conf.config.cacheOption);
        }
    }
}
