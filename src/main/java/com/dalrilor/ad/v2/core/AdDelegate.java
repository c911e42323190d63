/*
 * Wraps an AdLoader held in a protected field, which a subclass assigns, and forwards
 * configuration, load, readiness and cancel calls to it. Most methods return quietly or give a
 * default when no loader is set. ensureLoader, setBuyer, setEventBean and setSlotId need a loader
 * to be present.
 */
package com.dalrilor.ad.v2.core;

import com.dalrilor.fusion.events.EventBean;
import com.dalrilor.fusion.model.AdSpacesBean;

import java.util.Map;
import java.util.Objects;

public class AdDelegate {

    /**
     * Assigned by subclasses; while null, most calls below do nothing or return defaults.
     */
    protected AdLoader loader;

    public String getAdId() {
        return loader == null ? null : loader.adId;
    }

    /**
     * Throws NullPointerException when no loader has been set.
     */
    public void ensureLoader(int adType) {
        Objects.requireNonNull(loader);
    }

    public void setEventBean(EventBean bean) {
        loader.eventBean = bean;
    }

    /**
     * A null buyer leaves the loader's current buyer in place; a missing loader throws.
     */
    public void setBuyer(AdSpacesBean.BuyerBean buyer) {
        AdLoader loader = this.loader;
        Objects.requireNonNull(loader);
        if (buyer != null) {
            loader.buyer = buyer;
        }
    }

    /**
     * Keeps the loader's request session in step with the new slot id.
     */
    public void setSlotId(String id) {
        loader.slotId = id;
        if (loader.session != null) {
            loader.session.setSlotId(id);
        }
    }

    /**
     * Applied only once a response exists; calls made earlier are dropped, not queued.
     */
    public void setExtraParams(Map map) {
        if (loader != null && map != null && loader.response != null) {
            loader.response.putExtraParams(map);
        }
    }

    /**
     * Clearing the token makes the next load use the network request path instead of parsing a
     * token.
     */
    public void clearToken(String token) {
        if (loader == null) {
            return;
        }
        loader.setToken(null);
    }

    public void setExtras(Map map) {
        if (loader != null && map != null) {
            loader.onExtrasUpdated(map);
        }
    }

    public void load() {
        if (loader == null) {
            return;
        }
        loader.load();
    }

    public void setProtocol(String protocol) {
        if (loader == null) {
            return;
        }
        loader.setProtocol(protocol);
    }

    public void setOrderParams(Map<String, Object> orderParams) {
        if (loader == null) {
            return;
        }
        loader.setOrderParams(orderParams);
    }

    public boolean isReady() {
        return loader == null ? false : loader.ready;
    }

    public void notifyAdReady() {
        if (loader == null) {
            return;
        }
        loader.onAdReady();
    }

    public void cancel() {
        if (loader == null) {
            return;
        }
        loader.cancel();
    }

    public boolean isLoaded() {
        if (this.loader == null) {
            return false;
        }
        return this.loader.loaded;
    }

    /**
     * Gives 0 unless the loader was filled from cache info; an exception from the cache info is
     * printed and also gives 0.
     */
    public long getCacheDuration() {
        if (this.loader == null) {
            return 0;
        }
        long cacheDuration = 0L;
        Objects.requireNonNull(this.loader);
        try {
            if (this.loader.loaded && this.loader.cacheInfo != null) {
                cacheDuration = this.loader.cacheInfo.getCacheDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDuration;
    }

    /**
     * Falls back to 5 when there is no loader or maxCount is not positive, e.g. maxCount 0 gives 5
     * and maxCount 3 gives 3.
     */
    public int getMaxCount() {
        if (this.loader == null) {
            return 5;
        }
        int m = this.loader.maxCount;
        return m > 0 ? m : 5;
    }

    public boolean isCached() {
        return this.loader == null ? false : this.loader.cached;
    }
}
