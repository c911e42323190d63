/*
 * Pairs a loaded ad adapter with its source config and decides when the cached ad is stale. The
 * constructor fixes an absolute expiry time from the config's cache minutes. isExpired either
 * compares the clock against that time or, when no cache minutes are set, asks the adapter config.
 * Failures are reported to the SDK manager rather than thrown.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * Wraps an ad adapter with its source data, price and cache expiry time.
 */
public final class CachedAd {

    public final BaseAdAdapter adapter;
    public final AdSourceData config;
    public double price;
    /**
     * Absolute time in epoch milliseconds; it stays 0 if the constructor fails, for example on a
     * null config.
     */
    public long expireTime;

    public CachedAd(BaseAdAdapter adapter, AdSourceData config) {
        this.adapter = adapter;
        this.config = config;
        try {
            long now = System.currentTimeMillis();
            // Minutes are turned into milliseconds and added to now: 30 cache minutes created at
            // time t give t + 1,800,000. The 60L literal keeps the product in long arithmetic.
            expireTime = config.cacheMinutes * 60L * 1000L + now;
            price = config.price;
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
    }

    public final AdSourceData config() {
        return config;
    }

    /**
     * Returns the raw cache minutes, not milliseconds, and 0 when config is null.
     */
    public final long getCacheDuration() {
        try {
            if (config != null) {
                return config.cacheMinutes;
            }
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
        return 0L;
    }

    /**
     * Check if the cached item has expired.
     *
     * @return true if the item has expired
     */
    public final boolean isExpired() {
        boolean expired = false;
        try {
            if (config != null) {
                // A positive cache window is checked against the clock. Zero or negative uses the
                // flag from isClickIs_due instead, and stays false when there is no adapter
                // config.
                if (config.cacheMinutes > 0) {
                    long currentTime = System.currentTimeMillis();
                    expired = currentTime >= expireTime;
                } else {
                    if (config.adapterConfig != null) {
                        expired = config.adapterConfig.isClickIs_due();
                    }
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("素材: "
                                + (expired ? "--EvvitraCacheUtils--素材已过期"
                                        : "--EvvitraCacheUtils--素材未过期"));
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return expired;
    }
    public AdSourceData getConfig() { return config; }
}
