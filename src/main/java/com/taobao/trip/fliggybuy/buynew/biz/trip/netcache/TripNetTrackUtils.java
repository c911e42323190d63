/*
 * Turns the timestamps and context gathered while an order page loads into string tracking maps
 * and reports them through PageLoadTimeRecordManager. buildCacheTrackParams handles the render
 * from cached data: for a full cache it reports at once as done and returns null, otherwise it
 * returns its map. reportBuildTrack then, on a background executor, first reports that saved map
 * as in progress through reportCacheTrack, then reports the network build with a map of its own,
 * and finally clears the shared data object. Timings are read through getTimeField, which counts a
 * missing or non-numeric field as 0.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.statistics.PageLoadTimeRecordManager;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class TripNetTrackUtils {
    /**
     * Durations are differences of timestamps, e.g. pageInitStart 1000, buildOrderStart 1100,
     * cacheBuildOrderEnd 1300 and cacheRenderEnd 1450 give pageInit 100, getData 200, render 150
     * and total 450. Returns null when pageInitStart is empty, when an exception escapes, or after
     * a full-cache report; only a non-full cache returns the map.
     */
    public static HashMap<String, String> buildCacheTrackParams(final ZenvelixBuyNewActivity activity, final JSONObject data, Bundle bundle) {
        try {
            boolean isFullCache=data.getBooleanValue("isFullCache");
            long cacheBuildOrderEnd=data.getLongValue("cacheBuildOrderEnd");
            long cacheRenderEnd=data.getLongValue("cacheRenderEnd");
            String scene=data.getString("scene");
            String bizType=data.getString("bizType");
            String pageSpm=data.getString("pageSpm");
            String spmUrl=data.getString("spmUrl");
            String pageInitStart= data.getString("pageInitStart");
            // Without a page start there is no baseline for the durations, so nothing is tracked.
            if(TextUtils.isEmpty(pageInitStart))return null;
            HashMap<String, String> params = new HashMap<>();
            params.put("bizType", bizType);
            params.put("request_type", "miniBuild");
            // categoryId is sent under both "categoryId" and "d1"; a malformed exParams is logged
            // and the three item keys are left out while the rest of the map is kept.
            if(bundle!=null) {
                params.put("categoryId", bundle.getString("categoryId"));
                params.put("d1", bundle.getString("categoryId"));
                params.put("isInternational", bundle.getString("isInternational"));
                String exParams = bundle.getString("exParams");
                if (exParams != null) {
                    try {
                        JSONObject extypedParams = JSON.parseObject(exParams);
                        params.put("itemIndex", extypedParams.getString("itemIndex"));
                        params.put("itemScene", extypedParams.getString("itemScene"));
                        params.put("directRate", extypedParams.getString("directRate"));
                    } catch (Exception e) {
                        UniApi.getLogger().e("preloadTrack",e);
                    }
                }
            }
            // clickTime and router are added only when their start stamp is positive, since a 0
            // start from getTimeField would turn the difference into a raw timestamp rather than a
            // duration.
            if (getTimeField(data,"clickStart") > 0) {
                params.put("clickTime", String.valueOf(getTimeField(data,"pageRouteStart") - getTimeField(data,"clickStart")));
            }
            if (getTimeField(data,"pageRouteStart") > 0) {
                params.put("router", String.valueOf(getTimeField(data,"pageInitStart") - getTimeField(data,"pageRouteStart")));
            }
            params.put("pageInit", String.valueOf(getTimeField(data,"buildOrderStart") - getTimeField(data,"pageInitStart")));
            params.put("getData", String.valueOf(cacheBuildOrderEnd- getTimeField(data,"buildOrderStart")));
            params.put("render", String.valueOf(cacheRenderEnd- cacheBuildOrderEnd));
            params.put("total", String.valueOf(cacheRenderEnd- getTimeField(data,"pageInitStart")));
            params.put("preloadScene", scene);
            params.put("traceId", data.getString("traceid"));
            // Unlike total, allTotal ends at the final renderEnd field instead of cacheRenderEnd.
            params.put("allTotal",String.valueOf(getTimeField(data,"renderEnd") -getTimeField(data,"pageInitStart")));
            params.put("mainMtopSize", data.getString("mainMtopSize"));
            try {
                // Merged after the fixed keys, so its entries replace same-named ones; a missing
                // or unparsable value is logged and skipped.
                Map<String,String> readOnlyHidden=JSON.parseObject(data.getString("readOnlyHidden"),Map.class);
                params.putAll(readOnlyHidden);
            }catch (Exception e){
                UniApi.getLogger().e("cacheTrack",e.getMessage());
            }
            // A partial cache is not reported here; the map is returned so it can be passed to
            // reportBuildTrack, which reports it through reportCacheTrack.
            if(!isFullCache)return params;
            PageLoadTimeRecordManager manager=new PageLoadTimeRecordManager(activity, pageSpm, spmUrl);
            manager.reportPageLoadTime(true, true, PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_DONE, params);
        }catch (Exception e){
            UniApi.getLogger().e("cacheTrack",e.getMessage());
        }
        return null;
    }

    /**
     * Parses the value's string form, so both numeric and string JSON values work; a missing key
     * or non-numeric text yields 0.
     */
    private static long getTimeField(final JSONObject data,String key){
        try{
            return Long.parseLong(data.getString(key));
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Runs on GlobalExecutorService and returns at once; params is the map returned by
     * buildCacheTrackParams and may be null.
     */
    public static void reportBuildTrack(final ZenvelixBuyNewActivity activity, final JSONObject data,final HashMap<String,String> params,final Bundle bundle){
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String pageInitStart = data.getString("pageInitStart");
                    if (TextUtils.isEmpty(pageInitStart)) return;
                    boolean preRenderLoaded = data.getBooleanValue("preRenderLoaded");
                    String bizType = data.getString("bizType");
                    String pageSpm = data.getString("pageSpm");
                    String spmUrl = data.getString("spmUrl");
                    // Here params is still the method argument; the local map declared below
                    // shadows it only from its declaration on.
                    reportCacheTrack(activity, params, pageSpm, spmUrl);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("bizType", bizType);
                    params.put("request_type", "build");
                    if(bundle!=null) {
                        params.put("categoryId", bundle.getString("categoryId"));
                        params.put("d1", bundle.getString("categoryId"));
                        params.put("isInternational", bundle.getString("isInternational"));
                        String exParams = bundle.getString("exParams");
                        if (exParams != null) {
                            try {
                                JSONObject extypedParams = JSON.parseObject(exParams);
                                params.put("itemIndex", extypedParams.getString("itemIndex"));
                                params.put("itemScene", extypedParams.getString("itemScene"));
                                params.put("directRate", extypedParams.getString("directRate"));
                            } catch (Exception e) {
                                UniApi.getLogger().e("preloadTrack",e);
                            }
                        }
                    }
                    if (getTimeField(data,"clickStart") > 0) {
                        params.put("clickTime", String.valueOf(getTimeField(data,"pageRouteStart") - getTimeField(data,"clickStart")));
                    }
                    if (getTimeField(data,"pageRouteStart") > 0) {
                        params.put("router", String.valueOf(getTimeField(data,"pageInitStart") - getTimeField(data,"pageRouteStart")));
                    }
                    params.put("pageInit", String.valueOf(getTimeField(data,"buildOrderStart") - getTimeField(data,"pageInitStart")));
                    // A positive realTime replaces the build window; e.g. buildOrderStart 1000 and
                    // buildOrderEnd 1300 with no realTime give getData 300, renderEnd 1500 then
                    // gives render 200, and s-rt "120" gives netCost 180.
                    long realTime=getTimeField(data,"realTime");
                    if(realTime<=0){
                        realTime=getTimeField(data,"buildOrderEnd") - getTimeField(data,"buildOrderStart");
                    }
                    params.put("getData", String.valueOf(realTime));
                    params.put("render", String.valueOf(getTimeField(data,"renderEnd")- getTimeField(data,"buildOrderStart")-realTime));
                    params.put("total", String.valueOf(getTimeField(data,"renderEnd")- getTimeField(data,"pageInitStart")));
                    params.put("netCost", String.valueOf(realTime-getTimeField(data,"s-rt")));
                    params.put("serveTime", data.getString("s-rt"));
                    params.put("traceId", data.getString("traceid"));
                    params.put("allTotal",String.valueOf(getTimeField(data,"renderEnd")-getTimeField(data,"pageInitStart")));
                    params.put("mainMtopSize", data.getString("mainMtopSize"));
                    try {
                        Map<String,String> readOnlyHidden=JSON.parseObject(data.getString("readOnlyHidden"),Map.class);
                        params.putAll(readOnlyHidden);
                    }catch (Exception e){
                        UniApi.getLogger().e("cacheTrack",e.getMessage());
                    }
                    PageLoadTimeRecordManager manager=new PageLoadTimeRecordManager(activity, pageSpm, spmUrl);
                    // The second flag is true only when the page was not pre-rendered; cacheType
                    // "2" is reported as done, and any other value or null as no cache.
                    manager.reportPageLoadTime(true, !preRenderLoaded, TextUtils.equals("2",data.getString("cacheType"))?  PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_DONE : PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_NO, params);
                    // Empties the caller's data, so a repeated call finds no pageInitStart and
                    // returns early.
                    data.clear();
                }catch (Exception e){
                    UniApi.getLogger().e("netTrack",e.getMessage());
                }

            }
        });
    }

    /**
     * Reports a map as in progress; a null map means there is nothing to report.
     */
    public static void reportCacheTrack(final ZenvelixBuyNewActivity activity, final HashMap<String,String> params, String pageSpm, String spmUrl){
        if(params==null)return;
        PageLoadTimeRecordManager manager=new PageLoadTimeRecordManager(activity, pageSpm, spmUrl);
        manager.reportPageLoadTime(true, true, PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_ING, params);
    }
}
