// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

import java.util.Map;

/**
 * Each check in this stub returns false and each mark or prepare call does nothing, whatever it is
 * given.
 */
public class CpmAdHelper {
    public static boolean isAdsValid(Object p0, boolean p1) {
        return false;
    }
    public static void markFromCache(CpmAdvertiseBundle p0) {
        
    }
    public static boolean isFromCache(Map p0) {
        return false;
    }
    public static boolean isAdContentReady(Object p0, boolean p1) {
        return false;
    }
    public static void prepareCacheBundle(CpmAdvertiseBundle p0) {
        
    }
    public static boolean isCacheData(Map p0) {
        return false;
    }
    public static boolean isCacheAd(CpmAdvertise p0) {
        return false;
    }
    public static boolean isValidAd(CpmAdvertise p0, boolean p1) {
        return false;
    }
    public static boolean isValidAds(Object p0, boolean p1) {
        return false;
    }
    public static void markAsCache(CpmAdvertiseBundle p0) {
        
    }
}
