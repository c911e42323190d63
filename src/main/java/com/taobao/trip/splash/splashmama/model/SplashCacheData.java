/*
 * Holds the cached splash state: the identifiers of cached strategies, a display count, bids by
 * key, the first and second bids, a timeout, and the image or video already on the device.
 * getIdentifies gives callers copies of the cached identifiers, so changing a returned entry
 * leaves the cache unchanged. The static $surgeonFlag is one hotpatch hook shared by all
 * instances; if it supports slot "1", the dispatched result replaces the method body.
 */
package com.taobao.trip.splash.splashmama.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashCacheData {
    private static transient ISurgeon $surgeonFlag;
    public List<SplashCacheIdentify> identifies = new ArrayList<>();
    public int displayCount;
    public SplashCountModel countModel;
    public Map<String, SplashItem2.SeatBean.BidsBean> bidMap = new HashMap<>();

    public List<String> idList = new ArrayList<>();
    public SplashItem2.SeatBean.BidsBean firstBid;
    public SplashItem2.SeatBean.BidsBean secondBid;
    public int maxTimeOut;
    /** The first current splash image already on the device, or null. */
    public SplashItem2.SeatBean.BidsBean.CreativeBean.ImageBean imageData;
    /** The first current splash video already on the device, or null. */
    public SplashItem2.SeatBean.BidsBean.CreativeBean.VideoBean videoData;

    public List<SplashCacheIdentify> getIdentifies() {
        // Hotpatch dispatch
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<SplashCacheIdentify>) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        // A null list returns null, not an empty list, so callers must check for null.
        if (identifies == null) {
            return null;
        }
        List<SplashCacheIdentify> cacheIdentifyList = new ArrayList<>();
        for (SplashCacheIdentify identify : identifies) {
            // Null entries are skipped, so the result can be shorter than the source: [a, null, b]
            // gives two copies.
            if (identify == null) {
                continue;
            }
            // Each entry is rebuilt field by field, so the result shares no identifier objects
            // with the cache. If a caller raises a copy's showedTimes from 1 to 2, the cached
            // entry still holds 1.
            SplashCacheIdentify identify1 = new SplashCacheIdentify(identify.uniqueId, identify.strategyId, identify.showedTimes, identify.showTimes);
            cacheIdentifyList.add(identify1);
        }
        return cacheIdentifyList;
    }


    /**
     * Serializable with a fixed serialVersionUID, so stored instances still deserialize as long as
     * the fields stay compatible. The same type is sent as strategyList in the decide request.
     */
    public static class SplashCacheIdentify implements Serializable {
        private static final long serialVersionUID = -8394177843556061703L;
        public String uniqueId;
        public long strategyId;
        public int showedTimes;
        public int showTimes;

        public SplashCacheIdentify(String uniqueId, long strategyId, int showedTimes, int showTimes) {
            this.uniqueId = uniqueId;
            this.strategyId = strategyId;
            this.showedTimes = showedTimes;
            this.showTimes = showTimes;
        }
    }
}
