/*
 * Wraps the exposure and click tracking calls of `UniApi`. Every call carries a parameter map
 * whose "spm" entry is set to the given spm value.
 */
package com.taobao.trip.commonbusiness.commonrate.utils;

import android.view.View;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class RateUserTrackUtil {

    public static void exposureLogging(View node, String spmb){
        // The map starts with only the "spm" entry; 2 is only the initial capacity.
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("spm", spmb);
        UniApi.g().trackExposure(spmb, node, map);
    }

    public static void exposureLoggingManual(String cnt, String pageSpm, String pageNode){
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("spm", cnt);
        // The page node is prefixed with "Page_", so "Detail" becomes "Page_Detail".
        UniApi.g().trackExposure(cnt, "Page_" + pageNode, pageSpm, map);
    }

    public static void exposureLogging(View node, String spmb, Map<String,String> map){
        HashMap<String,String> realMap = new HashMap<String, String>(2);
        realMap.put("spm",spmb);
        // The caller's entries are added after "spm", so a caller's own "spm" key overrides the
        // given spm value.
        realMap.putAll(map);
        UniApi.g().trackExposure(spmb, node, realMap);
    }

    public static void uploadClick(View node, String arg1, String spmb){
        Map<String,String> map = new HashMap<String, String>(2);
        map.put("spm", spmb);
        UniApi.g().uploadClickProps(node, arg1, map, spmb);
    }

    public static void uploadClick(View node, String arg1, String spmb, Map<String,String> map){
        HashMap<String,String> realMap = new HashMap<String, String>(2);
        realMap.put("spm",spmb);
        // As in the exposure overload, the caller's map is merged last and can override "spm".
        realMap.putAll(map);
        UniApi.g().uploadClickProps(node, arg1, realMap, spmb);
    }
}
