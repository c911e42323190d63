package com.taobao.alimama.cpm;

import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.PerformMonitor;
import com.taobao.muniontaobaosdk.util.TaoLog;

class AlimamaCpmAdImpl$2 implements Runnable {
    AlimamaCpmAdImpl owner;

    @Override
    public void run() {
        // Seeds the caches from local storage only while memory holds no ads.
        AlimamaCpmAdImpl this_ = this.owner;
        // there is no need to load local cache if data is fetched
        if (this_.getAds() != null) {
            TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, no need to load local cache");
            return;
        }
        PerformMonitor.get("cpm_load_cache").start();
        PerformMonitor.get("cpm_load_cache").stage("start_load_cache");
        KeySteps.record("start_load_cache");
        CpmAdvertiseBundle localCache = this_.localCache.load(this_.context);
        if (localCache == null || localCache.advertises == null) {
            return;
        }
        // data in memory cache has the highest priority
        if (this_.getAds() != null) {
            TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, local cache is abandoned");
            return;
        }
        if (localCache.advertises.isEmpty()) {
            return;
        }
        if (!CpmAdHelper.isAdsValid(localCache.advertises.values(), false)) {
            return;
        }
        CpmAdHelper.markFromCache(localCache);
        // memCache is only seeded when empty, so a bundle already there is never replaced by
        // cached data.
        if (this_.memCache.get() == null) {
            this_.memCache.set(localCache);
        }
        this_.bundleCache.set(localCache);
        this_.notifyAdData(localCache.advertises);
    }
}
