/*
 * Stores, reads and clears whole-page order data in PagePerformanceKit under namespace
 * "zenvelixBuyTrip" and type "full", gated by BizTypeUtils.isTrip, and derives cache keys from
 * page URLs. buildCacheKey strips the spm parameter with removeParam before hashing, so URLs that
 * differ only in spm share a key. putPageCache, and the pre-request sent by
 * TripPreRequestJsApiPlugin, write to the same namespace and type that getPageCache reads.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.v2.config.Option;
import com.taobao.trip.commonbusiness.alimama.utils.MD5Util;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Page cache for trip orders, kept under namespace "zenvelixBuyTrip" and type "full". Every method
 * acts only for a trip bizType; otherwise it does nothing, and get returns null.
 */
public class TripNetCacheUtils {
    /**
     * Query parameter names dropped from a URL before it is hashed into a cache key.
     */
    private static final String[] ignoredParams={"spm"};
    public static void putPageCache(final String bizType, final String pageKey, final JSONObject data){
        if(BizTypeUtils.isTrip(bizType)){
            GlobalExecutorService.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    // Serialising and re-parsing gives the cache its own copy; this happens when
                    // the task runs on the executor, not at call time, so changes the caller makes
                    // to data before then are included.
                    JSONObject object = JSON.parseObject(data.toJSONString());
                    Option option=new Option.Builder().setMemoryCacheExpiredTime(30000L).build();
                    PagePerformanceKit.getInstance().setCacheData("zenvelixBuyTrip", pageKey, option, "full","page",object);
                }
            });
        }
    }
    public static void clearPageCache(final String bizType, final String pageKey){
        if(BizTypeUtils.isTrip(bizType)){
            PagePerformanceKit.getInstance().cleanCacheData("zenvelixBuyTrip", pageKey,"full");
        }
    }
    /**
     * 获取缓存,获取不到return null，否则 return json
     */
    public static HashMap<String, Object> getPageCache(final String bizType, final String pageKey){
        HashMap<String, Object> jsonData=null;
        if(BizTypeUtils.isTrip(bizType)){
            // The option requests a deep copy; jsonData stays null when bizType is not a trip
            // type.
            Option option=new Option.Builder().setDeepCopy(true).setMemoryCacheExpiredTime(30000L).build();
            jsonData= PagePerformanceKit.getInstance().getCacheData("zenvelixBuyTrip",pageKey, "full",option);
        }
        return jsonData;
    }
    public static String buildCacheKey(String pageUrl){
        // For example "a=1&spm=x.y&b=2" becomes "a=1&b=2" before MD5Util.md5 is applied.
        pageUrl=removeParam(pageUrl,ignoredParams);
        return MD5Util.md5(pageUrl);
    }
    public static void clearCachedParams(){
        // Overwrites four stored keys with an empty string; unlike the cache methods, this runs
        // for any caller with no bizType check.
        DBManager.getInstance().setKeyValue("BUY_INSURANCE_SINK_CACHE","");
        DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS","");
        DBManager.getInstance().setKeyValue("BUY_TRIP_INUSRANCE_ADD_BUY","");
        DBManager.getInstance().setKeyValue("PASSENGER_V2_TITLE_PARAMS","");
    }
    public static String removeParam(String url, String[] paramKeys) {
        try{
            for(String key:paramKeys){
                // The key is spliced into a regular expression, so each occurrence is removed
                // together with an optional leading "&" and its value up to the next "&"; a null
                // url throws inside the try, is logged, and null is returned.
                url = url.replaceAll("&?"+key+"=[^&]*", "");
            }
        }catch (Throwable e){
            UniApi.getLogger().e("removeParam",e.getMessage());
        }
        return url;
    }
}
