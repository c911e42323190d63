/*
 * Keeps per-placement cache timeouts and status codes for mediated ad adapters, and decides
 * whether a cached ad can be shown. checkShowStatus is the entry point: it reads the adapter's
 * readiness, falls back to isExpired when the network offers no readiness API, and calls isSameAd
 * to compare the two ad info objects. Both maps are keyed by a placement and a second id joined
 * with an underscore. A custom timeout only applies if putTimeout ran before isExpired; otherwise
 * the 30 minute default is used.
 */
package com.bytedance.msdk.core.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.msdk.api.model.AdInfo2;
import com.bytedance.msdk.core.cache.holder.AdSlotHolder;
import com.bytedance.msdk.adapter.AdAdapterBase;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdStateCache {

    /**
     * Milliseconds keyed by "placement_id"; isExpired adds the value to the adapter's
     * elapsedRealtime-based cache time.
     */
    private final Map<String, Integer> timeouts = new HashMap<>();
    /**
     * Status codes keyed the same way; getStatus returns 1 for keys never stored.
     */
    private final Map<String, Integer> states = new HashMap<>();

    /**
     * A null on either side gives false. Nullable string fields count as equal only when both are
     * null or both are equal.
     */
    public static boolean isSameAd(AdInfo2 ad1, AdInfo2 ad2) {
        if (ad1 == null || ad2 == null) {
            return false;
        }

        if (ad1.getAdnId() != ad2.getAdnId()) {
            return false;
        }

        if (ad1.getAdUnitId() != ad2.getAdUnitId()) {
            return false;
        }

        if (ad1.getAdType() != ad2.getAdType()) {
            return false;
        }

        if (ad1.getAdSubType() != ad2.getAdSubType()) {
            return false;
        }

        if (ad1.getRequestApiFlag() != null && ad2.getRequestApiFlag() != null) {
            if (!ad1.getRequestApiFlag().equals(ad2.getRequestApiFlag())) {
                return false;
            }
        } else if (ad1.getRequestApiFlag() != null || ad2.getRequestApiFlag() != null) {
            return false;
        }

        if (ad1.getCacheExpireDuration() != ad2.getCacheExpireDuration()) {
            return false;
        }

        if (ad1.getAcRequestId() != null && ad2.getAcRequestId() != null) {
            if (!ad1.getAcRequestId().equals(ad2.getAcRequestId())) {
                return false;
            }
        } else if (ad1.getAcRequestId() != null || ad2.getAcRequestId() != null) {
            return false;
        }

        //额外参数只比较字符串类型的值
        if (ad1.getExtraParams() != null && ad2.getExtraParams() != null) {
            Map<String, Object> exData1 = ad1.getExtraParams();
            Map<String, Object> exData2 = ad2.getExtraParams();
            // Non-string values are treated as null, so same-sized maps that differ only in
            // non-string values, such as {"k": 1} and {"k": 2}, compare equal.
            boolean exEquals = true;
            if (exData1 != null
                    || exData2 != null) {
                exEquals = exData1 != null
                        && exData2 != null
                        && exData1.size() == exData2.size();

                if (exEquals) {
                    Set<String> keySet = exData1.keySet();
                    if (keySet != null) {
                        for (String key : keySet) {
                            if (key != null) {
                                String value1 = null;
                                Object obj1 = exData1.get(key);
                                if (obj1 instanceof String) {
                                    value1 = (String) obj1;
                                }

                                String value2 = null;
                                Object obj2 = exData2.get(key);
                                if (obj2 instanceof String) {
                                    value2 = (String) obj2;
                                }

                                if (value1 == null && value2 == null) {
                                    continue;
                                }

                                if (!TextUtils.equals(value1, value2)) {
                                    exEquals = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (!exEquals) {
                return false;
            }
        } else if (ad1.getExtraParams() != null || ad2.getExtraParams() != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns the code of the first check that fails, in order: 4 for no adapter, 7 for a
     * low-price ad, then 2, 1 or 5 for expiry or readiness, 6 for a different ad.
     */
    protected int checkShowStatus(AdSlotHolder adSlotHolder, AdInfo2 infoA, AdInfo2 infoB, String firm) {
        if (adSlotHolder.adapter == null) {
            return 4;
        }

        // Passed to isExpired as its placement. When infoB is null it stays empty, so the timeout
        // lookup key becomes "_" plus the SDK version.
        String uniqueKey = "";
        if (infoB != null) {
            uniqueKey = infoB.getUniqueKey();
        }

        adSlotHolder.adapter.getNetworkName();
        adSlotHolder.adapter.getSdkVersion();

        MediationConstant.AdIsReadyStatus isReadyStatus = adSlotHolder.adapter.getAdIsReadyStatus();

        // The network cannot report readiness, so freshness is judged locally from the cache time
        // and the stored timeout.
        if (isReadyStatus == MediationConstant.AdIsReadyStatus.ADN_NO_READY_API) {
            if (adSlotHolder.adapter.isLowPriceAd()) {
                return 7;
            }

            if (isExpired(uniqueKey, adSlotHolder.adapter)) {
                return 2;
            }

            if (!isSameAd(infoA, infoB)) {
                return 6;
            }
        } else {
            if (adSlotHolder.adapter.isLowPriceAd()) {
                return 7;
            }

            if (isReadyStatus == MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED) {
                return 1;
            }

            if (isReadyStatus == MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY) {
                return 5;
            }

            if (!isSameAd(infoA, infoB)) {
                return 6;
            }
        }

        // -1 means none of the checks above failed.
        return -1;
    }

    /**
     * isExpired looks timeouts up by placement plus the adapter's SDK version, so firmId must
     * match that string for the entry to be found.
     */
    public void putTimeout(String placement, String firmId, int timeout) {
        timeouts.put(placement + '_' + firmId, timeout);
    }

    /**
     * A missing or invalid adapter always counts as expired, before any timeout is looked up.
     */
    public final boolean isExpired(String placement, AdAdapterBase adAdapterBase) {
        if (adAdapterBase == null || adAdapterBase.isInvalid()) {
            return true;
        }
        long cacheTime = adAdapterBase.getCacheTime();
        String mSdkVersion = adAdapterBase.getSdkVersion();

        Integer timeout = timeouts.get(placement + "_" + mSdkVersion);
        if (timeout == null) {
            //默认有效期30分钟
            timeout = 1800000;
        }

        // For example, with a cache time of 10000 and the default timeout, the deadline is 1810000
        // ms of elapsedRealtime.
        cacheTime = cacheTime + timeout;

        long now = SystemClock.elapsedRealtime();
        // The comparison is strict, so at exactly the deadline the ad is still treated as valid.
        return now > cacheTime;
    }

    public int getStatus(String placement, String firmId) {
        Integer status = states.get(placement + "_" + firmId);
        return status != null ? status : 1;
    }

    public void putStatus(String placement, String firmId, int state) {
        states.put(placement + '_' + firmId, state);
    }
}
